/*
 * Closes the current FormActivity2 and opens a new one from its parent form. The new form receives
 * the mode, the form code, the value box text and the row index as extras.
 */
package app.ui;

import android.content.Intent;

import net.cyneno.global2mobile.Controls.GLButton;

final class OpenActivityClickListener2 implements GLButton.GLClickListener {
	private FormActivity2 owner;

	OpenActivityClickListener2(FormActivity2 activity) {
		super();
		owner = activity;
	}

	public final void onClick() {
		FormActivity3 current = owner;
        current.savedFocus = null;
        // FormActivity3.instance is set to the parent before startActivity is called on the
        // finishing activity.
        current.focusNext = false;current.finish();Intent intent = new Intent(owner.parentForm, FormActivity2.class);intent.putExtra("sys_anal_c", owner.mode);intent.putExtra("bibanal_c", owner.formDef.code);intent.putExtra("bibgood_c", owner.valueBox.value.toString());intent.putExtra("collectiongoodindex", owner.rowIndex);FormActivity3 activity = owner;FormActivity3.instance = owner.parentForm;activity.startActivity(intent);
	}
}
