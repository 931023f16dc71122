/*
 * Reacts to a dialog button on an order edit screen by putting that screen back into Normal record
 * mode, either at once or through a sync dialog when an automatic mode is set.
 */
package app.ui;

import android.content.DialogInterface;

final class ConfirmClickListener9 implements android.content.DialogInterface.OnClickListener {
	OrderEditActivity owner;
	
	ConfirmClickListener9(OrderEditActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (!PrintConfig.autoMode.equals(PrintConfig.AutoMode.None)) {
			// RetryCallback reaches the owner through this listener's field and applies the same
			// Normal mode reset.
			new SyncDialog((FormActivity3) this.owner.nextButton.getContext(), PrintConfig.autoMode, new RetryCallback(this), new CancelCallback(this));
		} else {
			this.owner.setMode(BaseFormActivity.RecordMode.Normal, BaseFormActivity.Back.Normal, "");
		}
	}

}
