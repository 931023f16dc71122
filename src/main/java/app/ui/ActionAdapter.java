/*
 * Forwards a form result callback to the order edit activity, which opens a preview of the
 * returned form without any checks here.
 */
package app.ui;

final class ActionAdapter implements BaseFormActivity.Callback {
	private OrderEditActivity activity;

	ActionAdapter(OrderEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(FormActivity3 v) {
		this.activity.openPreview(v);
	}
}
