/*
 * On confirmation, removes the current item row of the active form and handles the promotion it
 * belongs to, then recalculates totals and rewrites the caption. The promo rule is looked up by
 * the row's promo_c. For a PromoPaket rule, the other rows sharing that promo code are handled
 * too: each is made current, has its stock adjusted, is marked selected, and is then deleted.
 * Otherwise only the current row goes, and unless it is a gift, applyPromoCode is called with the
 * rule's code.
 */
package app.ui;

import android.content.DialogInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class PromoConfirmListener implements
		DialogInterface.OnClickListener {
	private ItemEditActivity owner;

	PromoConfirmListener(ItemEditActivity activity) {
		this.owner = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// promoRule stays null when the row has no promo_c or the form has no promotions; control
		// then takes the single-row branch with no applyPromoCode call.
		DocPromotions.PromoValue promoRule = null;
		if (DataTable.getRowValue(ItemEditActivity.activeForm.combo.navigator.browse(),
				"promo_c") != null
				&& ItemEditActivity.activeForm.promos != null) {
			DocPromotions promos = ItemEditActivity.activeForm.promos;
			Object promoCode = DataTable.getRowValue(
					ItemEditActivity.activeForm.combo.navigator.browse(), "promo_c");
			promoRule = promoCode == null ? null : promos.promos
					.get(promoCode);
		}
		if (promoRule != null
				&& promoRule.promoType
						.equals(PrintConfig.PriceRuleType.PromoPaket)) {
			// dokkolosnmea must hold a Double here and in the later calls, since a null fails on
			// unboxing. Stock is adjusted by that value for the row's bibgood_c.
			BarcodeLookup
					.adjustStock(ItemEditActivity.activeForm, DataTable.getRowValue(
							ItemEditActivity.activeForm.combo.navigator.browse(), "bibgood_c")
							.toString(), ((Double) DataTable.getRowValue(
							ItemEditActivity.activeForm.combo.navigator.browse(),
							"dokkolosnmea")).doubleValue());

			BarcodeLookup.setRowSelected(ItemEditActivity.activeForm,
					ItemEditActivity.activeForm.combo.navigator.browse(), true);
			if (PrintConfig.promoEnabled) {
			}
			DataTable temp_c = ItemEditActivity.activeForm.combo;
			DataRow row = temp_c.navigator.browse();
			List<DataRow> selected_rows = new ArrayList<DataRow>();
			selected_rows.add(row);
			temp_c.deleteRows(selected_rows);
			// The filter runs after the current row is deleted and collects the rows whose promo_c
			// equals the rule's code.
			List promoRows = SettingsLoader.filterRecords(
					ItemEditActivity.activeForm.combo.rows, "promo_c",
					(Serializable) promoRule.promoCode);
			Iterator rowIterator = promoRows.iterator();
			while (rowIterator.hasNext()) {
				DataRow promoRow = (DataRow) rowIterator.next();
				if (PrintConfig.promoEnabled) {
				}
				// adjustStock below reads bibgood_c and dokkolosnmea through navigator.browse, not
				// from promoRow, so it depends on the row current after appendRow.
				ItemEditActivity.activeForm.combo.navigator.appendRow(promoRow);
				BarcodeLookup
						.adjustStock(ItemEditActivity.activeForm, DataTable.getRowValue(
								ItemEditActivity.activeForm.combo.navigator.browse(),
								"bibgood_c").toString(), ((Double) DataTable
								.getRowValue(ItemEditActivity.activeForm.combo.navigator
										.browse(), "dokkolosnmea"))
								.doubleValue());
				BarcodeLookup.setRowSelected(ItemEditActivity.activeForm, promoRow, true);
			}
			// All package rows are removed in one call, after each has been processed.
			ItemEditActivity.activeForm.combo.deleteRows(promoRows);
		} else {
			BarcodeLookup
					.adjustStock(ItemEditActivity.activeForm, DataTable.getRowValue(
							ItemEditActivity.activeForm.combo.navigator.browse(), "bibgood_c")
							.toString(), ((Double) DataTable.getRowValue(
							ItemEditActivity.activeForm.combo.navigator.browse(),
							"dokkolosnmea")).doubleValue());

			BarcodeLookup.setRowSelected(ItemEditActivity.activeForm,
					ItemEditActivity.activeForm.combo.navigator.browse(), true);
			// A row whose promo_status equals "Gift" drops the rule, so deleting a gift row does
			// not call applyPromoCode.
			if (promoRule != null
					&& DataTable.getRowValue(ItemEditActivity.activeForm.combo.navigator
							.browse(), "promo_status") != null
					&& DataTable.getRowValue(
							ItemEditActivity.activeForm.combo.navigator.browse(), "promo_status")
							.equals("Gift")) {
				promoRule = null;
			}
			if (PrintConfig.promoEnabled) {
			}
			// The current row is deleted before applyPromoCode runs on the remaining rows.
			DataTable temp_c = ItemEditActivity.activeForm.combo;
			DataRow row = temp_c.navigator.browse();
			List<DataRow> selected_rows = new ArrayList<DataRow>();
			selected_rows.add(row);
			temp_c.deleteRows(selected_rows);
			if (promoRule != null) {
				ItemEditActivity.activeForm.promos.applyPromoCode(promoRule.promoCode);
			}
		}
		// Both branches end here: totals are recalculated and refreshed before the caption reads
		// them.
		ItemEditActivity.activeForm.recalculate();
		DocHeader docSumHeader2 = ItemEditActivity.activeForm.totalsHelper;
		docSumHeader2.update();

		// Caption is the item count, a space, doknom or nothing when null, the Сума label, the
		// total passed through formatNumber with 2, and the currency.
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
