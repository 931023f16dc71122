/*
 * Dialog click handler that puts the owner's newQty back into a number box and selects its text.
 */
package app.ui;

import android.content.DialogInterface;

import net.cyneno.global2mobile.Controls.GLNumberBox;
import net.cyneno.global2mobile.Controls.GLTextControlBase;

final class SelectAllClickListener implements DialogInterface.OnClickListener {
	private StockValidator refNumberDialog;
	private final GLTextControlBase box;

	SelectAllClickListener(StockValidator ref, GLTextControlBase editGlTextControlBase) {
		refNumberDialog=ref;
		box=editGlTextControlBase;
	}

	/**
	 * The box must be a GLNumberBox or the cast fails; selecting all lets the next keystrokes
	 * replace the restored quantity.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		((GLNumberBox)box).setTextFromValue(Double.valueOf(refNumberDialog.owner.newQty));
		((GLNumberBox)box).editText.selectAll();
	}

}
