/*
 * Passes a lookup screen's result, with the result rows and the current row, to the record edit
 * activity's onLookupResult.
 */
package app.ui;

final class ResultListener implements LookupActivity.ResultCallback {
	private RecordEditActivity activity;

	ResultListener(RecordEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(LookupActivity view, DataRow[] results, DataRow row) {
		this.activity.onLookupResult(view, results, row);
	}
}
