/*
 * Menu screen of lookup buttons and an exit button; onCreate gives each button its own click
 * listener, which holds this activity. The spr16 listener and the openSprForm helper both start
 * DocumentFormActivity with the code and short name as intent extras. They clear
 * FormActivity3.instance first, whereas MainMenuActivity sets it to itself before starting its
 * screens. The exit button uses a cancel listener.
 */
package app.ui;

import net.cyneno.global2mobile.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import net.cyneno.global2mobile.Controls.GLButton;

public class BranchSelectActivity extends FormActivity3 {
	private GLButton sprButton1;
	private GLButton sprButton2;
	private GLButton sprButton3;
	private GLButton sprButton4;
	private GLButton sprButton5;
	private GLButton sprButton6;
	private GLButton sprButton7;
	private GLButton exitButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, because Android throws if a window feature is
		// requested after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.form_selbranch);

		// findViewById returns null for an id that is absent from form_selbranch, and the
		// setGLClick call below would then throw.
		sprButton1 = (GLButton) findViewById(R.id.spr16);
		sprButton2 = (GLButton) findViewById(R.id.spr18_1);
		sprButton3 = (GLButton) findViewById(R.id.spr18_2);
		sprButton4 = (GLButton) findViewById(R.id.spr18_3);
		sprButton5 = (GLButton) findViewById(R.id.spr18_4);
		sprButton6 = (GLButton) findViewById(R.id.spr18_5);
		sprButton7 = (GLButton) findViewById(R.id.spr18_9);
		exitButton = (GLButton) findViewById(R.id.exitbutton);

		sprButton1.setGLClick(new OpenSpr16ClickListener(this));
		sprButton2.setGLClick(new SprLookupSpr18_1Listener(this));
		sprButton3.setGLClick(new SprLookupSpr18_2Listener(this));
		sprButton4.setGLClick(new SprLookupSpr18_3Listener(this));
		sprButton5.setGLClick(new SprLookupSpr18_4Listener(this));
		sprButton6.setGLClick(new Spr18FiveClickListener(this));
		sprButton7.setGLClick(new Spr18NineClickListener(this));
		exitButton.setGLClick(new ActivityCancelListener(this));
	}

	/**
	 * Opens DocumentFormActivity for the given spr screen with its fixed code, as the spr16 button does.
	 */
	static void openSprForm(BranchSelectActivity activity, String code, String sprName) {
		Intent intent = new Intent(activity, DocumentFormActivity.class);
		intent.putExtra("KodSpr", code);
		intent.putExtra("ShortSprName", sprName);
		// This is set to null, not to the calling activity, before the form starts.
		FormActivity3.instance = null;
		activity.startActivity(intent);
	}

}
