/*
 * OK handler for the not-enough-stock dialog that StockCheckListener opens when a modified pending
 * row is being inserted. It writes the owner's newQty into dokkolosnmea of the current row. For
 * gift rows it then caps that value at the promotion's maximum. Last, it derives dokkolsto from
 * the final value through the row's bibformula and refreshes the row. The order matters: the cap
 * reads back the value just written, and dokkolsto is derived only once the cap has settled.
 */
package app.ui;

import android.content.DialogInterface;

final class GiftOkListener implements DialogInterface.OnClickListener {
	private StockCheckListener parent;

	GiftOkListener(StockCheckListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// newQty is stored even though it falls short of the requested stock quantity; pressing OK
		// accepts the available amount.
		DokStrEditActivity.docState.dataTable.setValue(
				DokStrEditActivity.docState.dataTable.navigator.getCurrent(),
				"dokkolosnmea", parent.owner.newQty, false);

		// Only rows whose promo_status is exactly "Gift" are capped; the null check comes first so
		// equals is never called on null.
		if ((DokStrEditActivity.docState.dataTable
				.getRowValue(
						DokStrEditActivity.docState.dataTable.navigator
								.getCurrent(), "promo_status") != null)
				&& (DokStrEditActivity.docState.dataTable
						.getRowValue(
								DokStrEditActivity.docState.dataTable.navigator
										.getCurrent(), "promo_status").equals(
								"Gift"))) {
			Object promoCode = DokStrEditActivity.docState.dataTable.getRowValue(
					DokStrEditActivity.docState.dataTable.navigator
							.getCurrent(), "promo_c");
			// The promotion keyed by the row's promo_c is asked for the largest gift quantity
			// allowed for the row's bibgood_c at the current row.
			Double calculatedMaxQty = Double.valueOf((promoCode == null ? null
					: (DocPromotions.PromoItem) DokStrEditActivity.docState.promoRegistry.promos
							.get(promoCode))
					.calculateMaxQty(
							DokStrEditActivity.docState.dataTable.getRowValue(
									DokStrEditActivity.docState.dataTable.navigator
											.getCurrent(), "bibgood_c")
									.toString(),
							DokStrEditActivity.docState.dataTable.navigator
									.getCurrent()));
			// Example: newQty 5 against a maximum of 3 shows a warning quoting 3 and the
			// dokosnmea_n unit, then stores 3.
			if (((Double) DokStrEditActivity.docState.dataTable.getRowValue(
					DokStrEditActivity.docState.dataTable.navigator
							.getCurrent(), "dokkolosnmea")).doubleValue() > calculatedMaxQty
					.doubleValue()) {
				new MessageDialog(
						parent.owner.meaBox.getContext(),
						"Внимание!",
						"Количеството подарък не може да надвишава "
								+ SettingsLoader.formatNumber(
										calculatedMaxQty.doubleValue(),
										parent.owner.discountBox.numericPrecision)
								+ " "
								+ DokStrEditActivity.docState.dataTable
										.getStringValue("dokosnmea_n") + ".",
						"OK",
						null,
						null);
				DokStrEditActivity.docState.dataTable.setValue(
						DokStrEditActivity.docState.dataTable.navigator
								.getCurrent(), "dokkolosnmea", calculatedMaxQty,
						false);
			}
		}

		// dokkolsto is recomputed from the final dokkolosnmea with the inverse bibformula rate, so
		// the two columns agree whether or not the cap applied.
		DokStrEditActivity.docState.dataTable.setValue(
				DokStrEditActivity.docState.dataTable.navigator.getCurrent(),
				"dokkolsto",
				SettingsLoader.applyInverseRate(
						((Double) DokStrEditActivity.docState.dataTable
								.getRowValue(
										DokStrEditActivity.docState.dataTable.navigator
												.getCurrent(), "dokkolosnmea"))
								.doubleValue(),
						DokStrEditActivity.docState.dataTable
								.getRowValue(
										DokStrEditActivity.docState.dataTable.navigator
												.getCurrent(), "bibformula")
								.toString()), false);

		// refreshRow gets no column name here, unlike the listeners that pass DOKPRO or DOKNACCEN.
		DokStrEditActivity.docState.refreshRow(
				DokStrEditActivity.docState.dataTable.navigator.getCurrent(),
				null, true);
	}
}
