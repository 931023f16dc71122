/*
 * Builds and shows a number entry dialog for a target number box, with its precision copied from
 * that box and its value starting from the given integer. The OK listener then either adds the
 * entered amount to the target or replaces the target's value, depending on plusMinus.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;

import net.cyneno.global2mobile.R;
import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLNumberBox;

public final class NumberEditDialog extends Dialog {
	AlertDialog alertDialog;
	GLNumberBox numberBox;
	private GLButton okButton;

	public NumberEditDialog(final FormActivity3 activity, final GLNumberBox bx, final Integer value, final boolean plusMinus) {

		super(activity);
		// The global creatingDialog flag is true only while this constructor builds and shows the
		// dialog.
		PrintConfig.creatingDialog = true;
		AlertDialog.Builder bld = new AlertDialog.Builder(activity);
		View numberForm = activity.getLayoutInflater().inflate(R.layout.numberform, null);
		bld.setView(numberForm);
		if(plusMinus)
			bld.setTitle("Добавете стойност");
		else
			bld.setTitle("Корекция на цена");
		bld.setCancelable(true);
		alertDialog = bld.create();
		numberBox = (GLNumberBox)numberForm.findViewById(R.id.editNumber);
		// A digit mode on the target takes precedence, and numeric precision is copied only when
		// digit mode is null.
		if (bx.digitMode != null) {
			numberBox.setRazriadnost(bx.digitMode);
		} else {
			numberBox.setNumericPrecision(bx.numericPrecision);
		}
		numberBox.setValue(value);
		okButton = (GLButton)numberForm.findViewById(R.id.numberOkButton);
		okButton.setGLClick(new NumberDialogOkListener(this,plusMinus,bx));
		alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		alertDialog.show();
		PrintConfig.creatingDialog = false;
	}
}
