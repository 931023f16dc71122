package app.ui;

/**
 * The second action of the sync that ConfirmClickListener9 starts: the listener's owner enters the
 * default record mode, as after RetryCallback.
 */
final class CancelCallback implements PrintConfig.Action {
	private ConfirmClickListener9 listener;
	
	CancelCallback(ConfirmClickListener9 listener) {
		this.listener = listener;
	}
	
	@Override
	public final void run() {
		this.listener.owner.setMode(BaseFormActivity.RecordMode.Normal, BaseFormActivity.Back.Normal, "");
	}
}
