package app.ui;

import android.view.MenuItem;

final class BarcodeMenuListener implements MenuItem.OnMenuItemClickListener {
	private BarcodeDocumentActivity refBarcodeDocumentActivity;

	BarcodeMenuListener(BarcodeDocumentActivity ref) {
		refBarcodeDocumentActivity=ref;
	}

	/**
	 * Resets the barcode session. Returning false keeps default menu handling.
	 */
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		BarcodeDocumentActivity.resetSession(refBarcodeDocumentActivity);
		return false;
	}

}
