package app.ui;

import android.view.MenuItem;

final class BarcodeMenuListener implements MenuItem.OnMenuItemClickListener {
	private BarcodeDocumentActivity refBarcodeDocumentActivity;

	BarcodeMenuListener(BarcodeDocumentActivity ref) {
		refBarcodeDocumentActivity=ref;
	}

	/**
	 * Opens the sums of the document (openDataset). Returning false keeps default menu handling.
	 */
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		BarcodeDocumentActivity.openDataset(refBarcodeDocumentActivity);
		return false;
	}

}
