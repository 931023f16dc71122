/*
 * Runs when the user confirms a new quantity on a document line. It writes the chosen quantity
 * into the current row and, for rows whose promo status is "Gift", caps it at the promotion's
 * maximum gift quantity, warning the user if it was higher. It then derives dokkolsto from the
 * final quantity through the row's bibformula and passes the row to the document state.
 */
package app.ui;

import android.content.DialogInterface;

final class GiftConfirmClickListener implements DialogInterface.OnClickListener {
    private StockCheckListener owner;

    GiftConfirmClickListener(StockCheckListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface confirmation, int which) {
        // Written first so the gift check and the conversion below read the new quantity back from
        // the row.
        DokStrEditActivity.docState.dataTable.setValue(DokStrEditActivity.docState.dataTable.
                navigator.currentRow(), "dokkolosnmea", owner.owner.newQty, false);
        if (DataTable.getRowValue(DokStrEditActivity.docState.dataTable.navigator.currentRow(),
                "promo_status") != null && DataTable.getRowValue(DokStrEditActivity.docState.
                dataTable.navigator.currentRow(), "promo_status").equals("Gift")) {
            DocPromotions promotions = DokStrEditActivity.docState.promoRegistry;
            Object promoCode = DataTable.getRowValue(DokStrEditActivity.docState.dataTable.navigator.currentRow(),
                    "promo_c");
            DocPromotions.PromoItem promo = promoCode == null ? null : (DocPromotions.PromoItem) promotions.byCode.get(promoCode);
            // A null promo code or a code with no promotion entry gives Double.MAX_VALUE, so no
            // cap applies.
            double value = promo == null ? Double.MAX_VALUE : promo
                    .getMaxGiftQuantity(
                            DataTable.getRowValue(DokStrEditActivity.docState.dataTable.navigator.currentRow(),
                                    "bibgood_c").toString(), DokStrEditActivity.docState.dataTable.navigator.currentRow());
            // The row value is an Object; the cast unboxes it and needs a Double there.
            double quantity = (double) DataTable.getRowValue(DokStrEditActivity.docState.dataTable.navigator.
                    currentRow(), "dokkolosnmea");
            // For example, a quantity of 5 against a limit of 3 shows the warning and stores 3.
            if (quantity > value) {
                new MessageDialog(owner.owner.meaBox.
                        getContext(),
                        "Внимание!", "Количеството подарък не може да надвишава " +
                        SettingsLoader.formatNumber(value, owner.owner.discountBox.
                                numericPrecision) + " " +
                        DokStrEditActivity.docState.dataTable.getStringValue("dokosnmea_n") + ".",
                        "OK", null, null);
                DokStrEditActivity.docState.dataTable.setValue(DokStrEditActivity.docState.
                        dataTable.navigator.currentRow(), "dokkolosnmea", value, false);
            }
        }
        // Runs for gift and non-gift rows alike and uses the possibly capped quantity.
        DokStrEditActivity.docState.dataTable.setValue(DokStrEditActivity.docState.
                dataTable.navigator.currentRow(), "dokkolsto", SettingsLoader.applyInverseRate((double)
                DataTable.getRowValue(DokStrEditActivity.docState.dataTable.navigator.currentRow(),
                        "dokkolosnmea"), DataTable.
                getRowValue(DokStrEditActivity.docState.dataTable.navigator.currentRow(), "bibformula").
                toString()), false);
        DokStrEditActivity.docState.setRowValue(DokStrEditActivity.docState.
                dataTable.navigator.currentRow(), null, true);
    }
}
