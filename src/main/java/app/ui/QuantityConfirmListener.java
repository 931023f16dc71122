/*
 * Confirms a quantity change on the current document line. The owner's quantityDelta goes into
 * dokkolosnmea. For a gift line it is capped at the promotion's maximum, with a "Некоректно
 * количество!" warning. dokkolsto is then derived with applyInverseRate and bibformula, and the
 * controller form is reopened on its current row.
 */
package app.ui;

import android.content.DialogInterface;

final class QuantityConfirmListener
implements DialogInterface.OnClickListener {
    private QuantityCheckListener owner;

    QuantityConfirmListener(QuantityCheckListener quantityCheckListener) {
        this.owner = quantityCheckListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        DataTable comboField = DocumentEditActivity.controller.table;
        Double quantity = this.owner.owner.quantityDelta;
        comboField.setValue(comboField.navigator.currentRow(), "dokkolosnmea", quantity, false);
        // Only lines whose promo_status equals "Gift" go through the cap; the null test comes
        // before equals.
        if (DataTable.getRowValue(DocumentEditActivity.controller.table.navigator.currentRow(), "promo_status") != null
                && DataTable.getRowValue(DocumentEditActivity.controller.table.navigator.currentRow(), "promo_status").equals("Gift")) {
            DocPromotions docPromotions = DocumentEditActivity.order.promoRegistry;
            Object promoCode = DataTable.getRowValue(DocumentEditActivity.controller.table.navigator.currentRow(), "promo_c");
            // The promotion is looked up in promoRegistry by the line's promo_c; a null code gives
            // a null promotion.
            DocPromotions.PromoItem promo = promoCode == null ? null : (DocPromotions.PromoItem) docPromotions.promos.get(promoCode);
            // With no promotion the maximum is Double.MAX_VALUE, so no finite quantity is capped.
            // Otherwise calcMaxQuantity is computed for the line's bibgood_c and the current row.
            double maxQuantity = promo == null ? Double.MAX_VALUE : promo
                    .calcMaxQuantity(DataTable.getRowValue(DocumentEditActivity.controller.table.navigator.currentRow(), "bibgood_c").toString(),
                    DocumentEditActivity.controller.table.navigator.currentRow());
            // Example: a quantity of 15 against a maximum of 10 shows the warning and writes 10
            // back.
            if ((Double) DataTable.getRowValue(DocumentEditActivity.controller.table.navigator.currentRow(), "dokkolosnmea") > maxQuantity) {
                // The warning states the maximum, formatted with amountBox's precision, followed
                // by the dokosnmea_n unit name.
                new MessageDialog(this.owner.owner.meaBox.getContext(),
                        "Некоректно количество!",
                        "Количеството подарък не може да надвишава "
                        + SettingsLoader.format(Double.valueOf(maxQuantity), this.owner.owner.amountBox.numericPrecision) + " "
                        + DocumentEditActivity.controller.table.getStringValue("dokosnmea_n") + ".", "OK",
                        null, null);
                DataTable comboField2 = DocumentEditActivity.controller.table;
                Double limit = maxQuantity;
                comboField2.setValue(comboField2.navigator.currentRow(), "dokkolosnmea", limit, false);
            }
        }
        DataTable comboField3 = DocumentEditActivity.controller.table;
        // The conversion reads dokkolosnmea again after any capping, so dokkolsto follows the
        // stored value.
        Double stockQuantity = SettingsLoader.applyInverseRate(((Double) DataTable.getRowValue(DocumentEditActivity.controller.table.navigator.currentRow(), "dokkolosnmea")).doubleValue(),
                DataTable.getRowValue(DocumentEditActivity.controller.table.navigator.currentRow(), "bibformula").toString());
        comboField3.setValue(comboField3.navigator.currentRow(), "dokkolsto", stockQuantity, false);
        BaseFormActivity baseFormActivity = DocumentEditActivity.controller;
        // The form is reopened after both fields are written, so it shows them together.
        baseFormActivity.openForm(baseFormActivity.table.navigator.currentRow(), null, true);
    }
}
