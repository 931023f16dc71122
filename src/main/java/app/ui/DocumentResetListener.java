/*
 * On confirmation, resets the current item row of the active form. The two amount fields become
 * 0.0, and each razlika field becomes the negative of its matching nal field. The row is then
 * passed to applyRowState and posted, totals are recalculated, the item grid is redrawn and the
 * caption is rebuilt.
 */
package app.ui;

import android.content.DialogInterface;

final class DocumentResetListener implements
		DialogInterface.OnClickListener {
	private ItemEditActivity owner;

	DocumentResetListener(ItemEditActivity activity) {
		this.owner = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The table is put into Edit state before any setValue call, so the four writes go into an
		// edited row.
		ItemEditActivity.activeForm.combo.setState(DataTable.DatasetState.Edit);
		DataTable temp_c = ItemEditActivity.activeForm.combo;
		Double value = 0.0;
		temp_c.setValue(temp_c.navigator.browse(), "dokkolosnmea", value,
				false);

		temp_c = ItemEditActivity.activeForm.combo;
		Double value2 = 0.0;
		temp_c.setValue(temp_c.navigator.browse(), "dokkolsto", value2,
				false);
		DataTable temp_c2 = ItemEditActivity.activeForm.combo;

		// dokkolosnmeanal must hold a non-null Double or unboxing fails; e.g. 12.0 gives
		// dokkolosnmearazlika = -12.0 while dokkolosnmea is now 0.0.
		Double value3 = (Double) DataTable.getRowValue(
				ItemEditActivity.activeForm.combo.navigator.browse(), "dokkolosnmeanal") * -1.0;
		temp_c2.setValue(temp_c2.navigator.browse(), "dokkolosnmearazlika",
				value3, false);

		temp_c = ItemEditActivity.activeForm.combo;
		// The same rule applies to dokkolstonal; e.g. 4.5 becomes -4.5 in dokkolstorazlika.
		Double value4 = (Double) DataTable.getRowValue(
				ItemEditActivity.activeForm.combo.navigator.browse(), "dokkolstonal") * -1.0;
		temp_c.setValue(temp_c.navigator.browse(), "dokkolstorazlika", value4, false);

		BaseFormActivity form = ItemEditActivity.activeForm;
		form.applyRowState(form.combo.navigator.browse(), null, true);
		// Changes are posted before recalculate and the totals update run.
		ItemEditActivity.activeForm.combo.postChanges();
		ItemEditActivity.activeForm.recalculate();
		DocHeader docSumHeader2 = ItemEditActivity.activeForm.totalsHelper;
		docSumHeader2.update();

		((GLDataAdapter) this.owner.itemGrid.grid.getAdapter())
				.notifyDataSetChanged();

		// Caption is the item count, a space, the header's doknom or nothing when it is null, the
		// Сума label, the total passed through formatNumber with 2, and the currency; e.g. 3 items
		// on document A1 give "3 A1 Сума " followed by the formatted total and currency.
		this.owner.captionLabel
				.setText(new StringBuilder(String.valueOf(ItemEditActivity.activeForm.itemCount))
						.append(" ")
						.append(DataTable.getRowValue(
								ItemEditActivity.activeForm.header.navigator.browse(), "doknom") != null ? DataTable
								.getRowValue(ItemEditActivity.activeForm.header.navigator
										.browse(), "doknom").toString()
								: "").append(" Сума ")
						.append(SettingsLoader.formatNumber(
								ItemEditActivity.activeForm.totals.getTotal(), 2))
						.append(" ").append(PrintConfig.currency).toString());
	}
}
