/*
 * Action that resets the listener's owner screen to Normal record and back modes, passing an empty
 * third argument.
 */
package app.ui;

final class RetryCallback implements PrintConfig.Action {
	private ConfirmClickListener9 listener;
	
	RetryCallback(ConfirmClickListener9 listener) {
		this.listener = listener;
	}
	
	@Override
	public final void run() {
		this.listener.owner.setMode(BaseFormActivity.RecordMode.Normal, BaseFormActivity.Back.Normal, "");
	}
}
