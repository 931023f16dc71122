/*
 * Dialog button listener tied to a GLMenu: if PrintConfig.fiscalMode is not None it opens a
 * SyncDialog2 on the menu's context, otherwise it exits the application through
 * SettingsLoader.exitApp.
 */
package app.ui;

import android.content.DialogInterface;

import net.cyneno.global2mobile.Controls.GLMenu;

public final class MenuDialogClickListener implements DialogInterface.OnClickListener {

	private GLMenu menu;


	public MenuDialogClickListener(GLMenu source) {
		menu = source;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		boolean autoModeOverride = PrintConfig.optionFlag;

		if (!((PrintConfig.fiscalMode).equals(PrintConfig.AutoMode.None))) {
			new SyncDialog2((FormActivity3) GLMenu.getSelf(menu).getContext(), PrintConfig.fiscalMode, new ReloadCallback4(this), new InitCallback(this));
		} else {
			SettingsLoader.exitApp();
		}
	}
}
