package app.ui;

import android.view.View;

import net.cyneno.global2mobile.Controls.GLButton;

/**
 * The order line's twin of StockCheckListener: after a measure is chosen it checks the stock
 * quantity of the line against what is available (quantityDelta, through the line's formula). When
 * there is not enough, the warning's OK writes the available quantity into the line
 * (QuantityConfirmListener on a new line, QuantityCheckDialogListener on an edited one); otherwise
 * dokkolosnmea follows dokkolsto and a gift is capped at its promotion's maximum.
 */
final class QuantityCheckListener implements GLButton.GLClickListener {
	final DocumentEditActivity owner;
	private final boolean isService;

	QuantityCheckListener(DocumentEditActivity activity, boolean isService) {
		this.owner = activity;
		this.isService = isService;
	}

	@Override
	public final void onClick() {
		DataTable table = DocumentEditActivity.order.lineTable;
		DataRow row = table.navigator.getCurrent();
		if (DataTable.getRowValue(row, "bibformula").toString().equals("1"))
			this.owner.formulaLayout.setVisibility(View.GONE);
		else
			this.owner.formulaLayout.setVisibility(View.VISIBLE);
		double available = SettingsLoader.roundTo(SettingsLoader.applyInverseRate(this.owner.quantityDelta,
				DataTable.getRowValue(row, "bibformula").toString()), DocumentEditActivity.order.quantityScale);
		// Services are not held in stock.
		if (!this.isService && available < ((Double) DataTable.getRowValue(row, "dokkolsto")).doubleValue()) {
			String text = "\u041d\u044f\u043c\u0430 \u0434\u043e\u0441\u0442\u0430\u0442\u044a\u0447\u043d\u043e \u043d\u0430\u043b\u0438\u0447\u043d\u043e\u0441\u0442 \u043e\u0442 \u0442\u0430\u0437\u0438 \u0441\u0442\u043e\u043a\u0430! \u041d\u0430\u043b\u0438\u0447\u043d\u043e \u043a\u043e\u043b\u0438\u0447\u0435\u0441\u0442\u0432\u043e "
					+ SettingsLoader.formatNumber(Double.valueOf(available), DocumentEditActivity.order.quantityScale) + " "
					+ (DataTable.getRowValue(row, "bibmea_n") != null ? DataTable.getRowValue(row, "bibmea_n").toString() : "");
			if (table.state.equals(DataTable.DatasetState.Insert))
				new MessageDialog(this.owner.meaBox.getContext(), "\u0412\u043d\u0438\u043c\u0430\u043d\u0438\u0435!", text, "OK", new QuantityConfirmListener(this), null);
			else
				new MessageDialog(this.owner.meaBox.getContext(), "\u041d\u0435\u043a\u043e\u0440\u0435\u043a\u0442\u043d\u043e \u043a\u043e\u043b\u0438\u0447\u0435\u0441\u0442\u0432\u043e!", text, "OK", new QuantityCheckDialogListener(this), null);
			return;
		}
		table.setValue(row, "dokkolosnmea", SettingsLoader.applyRate(((Double) DataTable.getRowValue(row, "dokkolsto")).doubleValue(),
				DataTable.getRowValue(row, "bibformula").toString()), false);
		if (DataTable.getRowValue(row, "promo_status") != null && DataTable.getRowValue(row, "promo_status").equals("Gift")) {
			Object promoCode = DataTable.getRowValue(row, "promo_c");
			DocPromotions.PromoItem promo = promoCode == null ? null : (DocPromotions.PromoItem) DocumentEditActivity.order.promoRegistry.promos.get(promoCode);
			double maxQty = promo == null ? Double.MAX_VALUE
					: promo.calculateGiftLimit(DataTable.getRowValue(row, "bibgood_c").toString(), row);
			if (((Double) DataTable.getRowValue(row, "dokkolosnmea")).doubleValue() > maxQty) {
				new MessageDialog(this.owner.meaBox.getContext(), "\u0412\u043d\u0438\u043c\u0430\u043d\u0438\u0435!",
						"\u041a\u043e\u043b\u0438\u0447\u0435\u0441\u0442\u0432\u043e\u0442\u043e \u043f\u043e\u0434\u0430\u0440\u044a\u043a \u043d\u0435 \u043c\u043e\u0436\u0435 \u0434\u0430 \u043d\u0430\u0434\u0432\u0438\u0448\u0430\u0432\u0430 "
						+ SettingsLoader.formatNumber(Double.valueOf(maxQty), DocumentEditActivity.order.quantityScale) + " " + table.getStringValue("dokosnmea_n") + ".", "OK", null, null);
				table.setValue(row, "dokkolosnmea", Double.valueOf(maxQty), false);
				table.setValue(row, "dokkolsto", SettingsLoader.applyInverseRate(maxQty, DataTable.getRowValue(row, "bibformula").toString()), false);
			}
		}
		DocumentEditActivity.order.updateRow(row, null, true);
	}
}
