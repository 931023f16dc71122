/*
 * Checks the price field of the line edit screen against the row's gift promotion limit, using the
 * promotions of the document state. Rows without a promo code pass. The field value is converted
 * through bibformula and compared with the maximum gift quantity. A higher value triggers a
 * warning, resets the field to the converted limit and fails the check.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLTextControlBase;

final class MaxFormulaValidator implements GLTextControlBase.Validator {
    private DokStrEditActivity owner;

    MaxFormulaValidator(DokStrEditActivity owner) {
        this.owner = owner;
    }

    @Override
    public final boolean check(GLTextControlBase control) {
        DocPromotions promotions = DokStrEditActivity.docState.promotions;
        Object promoCode = DataTable.getRowValue(DokStrEditActivity.docState.dataTable.navigator.currentRow(),
                "promo_c");
        // Without a promo code there is no limit, so the value is accepted.
        if (promoCode == null) {
            return true;
        }
        double value = ((DocPromotions.PromoItem) promotions.byCode.get(promoCode))
                .getMaxGiftQuantity(
                        DataTable.getRowValue(DokStrEditActivity.docState.dataTable.navigator.currentRow(),
                                "bibgood_c").toString(), DokStrEditActivity.docState.dataTable.navigator.currentRow());
        // Compared after applyRate, in the row's converted quantity.
        if (SettingsLoader.applyRate(owner.priceBox.getDoubleValue(),
                DataTable.getRowValue(DokStrEditActivity.docState.dataTable.navigator.currentRow(),
                        "bibformula").toString()) > value) {
            // The dialog is built on the discount box's context, and the limit uses that box's
            // numeric precision.
            new MessageDialog(owner.discountBox.
                    getContext(),
                    "Внимание!", "Количеството подарък не може да надвишава " +
                    SettingsLoader.formatNumber(value, owner.discountBox.
                            numericPrecision) + " " +
                    DokStrEditActivity.docState.dataTable.getStringValue("dokosnmea_n") + ".",
                    "OK", null, null);
            // The reset goes through applyInverseRate so the field holds the limit in its own
            // terms; returning false then blocks the save.
            owner.priceBox.setValue(SettingsLoader.applyInverseRate(value,
                    DataTable.getRowValue(DokStrEditActivity.docState.dataTable.navigator.currentRow(),
                            "bibformula").toString()));
            return false;
        }
        return true;
    }
}
