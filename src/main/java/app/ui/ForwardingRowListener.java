/*
 * Lookup result callback that hands the lookup activity, the picked rows and the record unchanged
 * to the owner's handleLookupResult.
 */
package app.ui;

final class ForwardingRowListener implements
		LookupActivity.ResultCallback {
	private OrderEditActivity owner;

	ForwardingRowListener(OrderEditActivity activity) {
		this.owner = activity;
	}

	@Override
	public final void onResult(LookupActivity activity, DataRow[] rows,
			DataRow record) {
		this.owner.handleLookupResult(activity, rows, record);
	}
}
