/*
 * Hands every menu click to GLMenu.onButtonClick, passing the menu captured at construction
 * together with the clicked view.
 */
package app.ui;

import android.view.View;

import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLMenu;

public final class MenuButtonListener implements GLButton.GLMenuClickListener {
	private GLMenu menu;

	public MenuButtonListener(GLMenu menuArg){
		menu = menuArg;
	}

	@Override
	public final void onMenuClick(View arg) {
		GLMenu.onButtonClick(menu, arg);
	}
}
