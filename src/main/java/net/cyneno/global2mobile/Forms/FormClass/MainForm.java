package net.cyneno.global2mobile.Forms.FormClass;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.ui.App;
import app.ui.FormActivity3;
import app.ui.PrintConfig;
import app.ui.SplashActivity;
import net.cyneno.global2mobile.Controls.GLMenu;

/**
 * The main form: it starts SplashActivity for a result and, once the splash reports success,
 * hosts the GLMenu. Its statics give the rest of the app the main form, its context and the App.
 */
public class MainForm extends FormActivity3 {
	public static MainForm instance = null;
	public static Context context = null;
	public static App app = null;
	/**
	 * The form on top, set by FormActivity3.onCreate and handed back to the parent in onDestroy.
	 */
	public FormActivity3 currentForm = null;
	public GLMenu menu = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// FormActivity3.onCreate writes instance.currentForm, so the statics are set first.
		instance = this;
		context = this;
		app = (App) getApplication();
		PrintConfig.mainForm = this;
		super.onCreate(savedInstanceState);
		FormActivity3.instance = this;
		startActivityForResult(new Intent(this, SplashActivity.class), 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The splash returns RESULT_OK only after its checks passed and the data was loaded.
		if (resultCode == RESULT_OK) {
			refresh(this);
		} else {
			savedFocus = null;
			focusNext = false;
			finish();
		}
	}

	/**
	 * Builds the menu anew (its buttons come from the shared menu table) and shows it.
	 */
	public static void refresh(MainForm form) {
		try {
			form.menu = new GLMenu(form);
			form.setContentView(form.menu);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
