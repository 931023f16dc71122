/*
 * Validator for the amount box on DocumentEditActivity that rejects a gift quantity above the
 * promotion's limit. It finds the promotion by the current row's promo_c and asks it for the
 * maximum for the row's bibgood_c. If the typed amount is larger, it shows a warning, sets the box
 * to the maximum and returns false.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLTextControlBase;

final class GiftQuantityValidator implements GLTextControlBase.Validator {
	private DocumentEditActivity panel;

	GiftQuantityValidator(DocumentEditActivity panel) {
		this.panel = panel;
	}

	@Override
	public final boolean check(GLTextControlBase sender) {
		DocPromotions promotions = DocumentEditActivity.controller.promos;
		Object promoCode = DocumentEditActivity.controller.dataTable
				.getRowValue(
						DocumentEditActivity.controller.dataTable.navigator
								.getCurrent(), "promo_c");

		double calculatedMaxQty = (promoCode == null ? null
				: (DocPromotions.PromoItem) promotions.promos.get(promoCode))
				.calculateMaxQty(
						DocumentEditActivity.controller.dataTable.getRowValue(
								DocumentEditActivity.controller.dataTable.navigator
										.getCurrent(), "bibgood_c").toString(),
						DocumentEditActivity.controller.dataTable.navigator
								.getCurrent());
		if (this.panel.amountBox.getDoubleValue() > calculatedMaxQty) {
			new MessageDialog(
					this.panel.amountBox.getContext(),
					"Внимание!",
					"Количеството подарък не може да надвишава "
							+ SettingsLoader.formatNumber(calculatedMaxQty,
									this.panel.amountBox.numericPrecision)
							+ " "
							+ DocumentEditActivity.controller.dataTable
									.getStringValue("dokosnmea_n") + ".",
					"OK", null, null);

			// Example: a typed 10 against a maximum of 4 puts 4 into the box, and the check still
			// fails for this attempt.
			this.panel.amountBox.setValue(calculatedMaxQty);
			return false;
		}
		return true;
	}
}
