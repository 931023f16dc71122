/*
 * Turns a choice in a list dialog into a barcode match: the clicked index picks an element of the
 * captured list, which goes to DocumentGridHost.applyChosenMatch.
 */
package app.ui;

import android.content.DialogInterface;

import java.util.ArrayList;

final class ItemClickListener implements DialogInterface.OnClickListener {
	private DocumentGridHost activity;
	private final ArrayList items;

	ItemClickListener(DocumentGridHost activity, ArrayList items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// which is used directly as a list index, so the list order must match the dialog's
		// entries; an element that is not a BarcodeMatch fails the cast.
		DocumentGridHost.applyChosenMatch(activity, (BarcodeLookup.BarcodeMatch)this.items.get(which));
	}
}
