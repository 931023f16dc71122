package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import net.cyneno.global2mobile.Controls.GLTextBox;

/**
 * Password prompt before a protected menu target. The visible window is alertDialog; the
 * listener runs only when the entered password is the logged-in user's code.
 */
public final class AuthDialog extends Dialog {
	AlertDialog alertDialog;
	GLTextBox passwordBox;

	public AuthDialog(final Context context, final DialogInterface.OnClickListener listener) {
		super(context);
		PrintConfig.creatingDialog = true;
		passwordBox = new GLTextBox(context);
		passwordBox.setUsePasswordChar(true);
		AlertDialog.Builder bld = new AlertDialog.Builder(context);
		bld.setTitle("Парола");
		bld.setView(passwordBox);
		bld.setCancelable(true);
		bld.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String entered = passwordBox.getText() == null ? "" : passwordBox.getText().toString();
				if (PrintConfig.userCode != null && PrintConfig.userCode.equals(entered))
					listener.onClick(dialog, which);
				else
					new MessageDialog(context, "Отказан достъп", "Грешна парола", "OK", null, null);
			}
		});
		bld.setNegativeButton("Отказ", null);
		alertDialog = bld.create();
		alertDialog.show();
		PrintConfig.creatingDialog = false;
	}
}
