package app.ui;

import android.content.DialogInterface;

final class UpdateErrorDialogListener2 implements DialogInterface.OnClickListener {
	private LoginActivity.LoginTask holder;

	UpdateErrorDialogListener2(LoginActivity.LoginTask h) {
		holder = h;
	}

	@Override
	public final void onClick(DialogInterface dialog, int witch) {
		// The update-failure message shows only when formatDateDisplay returns false; the label's
		// context must be a FormActivity3 or the cast throws.
		if (!SettingsLoader.launchFileViewer((FormActivity3)holder.activity.statusLabel.getContext())) {
            new MessageDialog(holder.activity.statusLabel.getContext(), "Възникна грешка при обновяване!", "Моля, опитайте да обновите програмата през www.updates.example!", "OK", null, null);
        }
    }
}
