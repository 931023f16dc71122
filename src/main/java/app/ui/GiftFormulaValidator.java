/*
 * Validates the quantity field of the document edit screen against the current row's gift
 * promotion. Rows without a promo code always pass. Otherwise the entered value is converted
 * through the row's bibformula and compared with the promotion's maximum gift quantity. When it is
 * higher, the user is warned, the field is set back to the limit and the check fails.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLTextControlBase;

final class GiftFormulaValidator implements GLTextControlBase.Validator {
    private DocumentEditActivity owner;

    GiftFormulaValidator(DocumentEditActivity owner) {
        this.owner = owner;
    }

    @Override
    public final boolean check(GLTextControlBase control) {
        DocPromotions promotions = DocumentEditActivity.controller.promotions;
        Object promoCode = DataTable.getRowValue(DocumentEditActivity.controller.dataTable.navigator.currentRow(),
                "promo_c");
        // No promotion on the row means no gift limit to enforce.
        if (promoCode == null) {
            return true;
        }
        // Expects every non-null promo code to have an entry in byCode.
        double value = ((DocPromotions.PromoItem) promotions.byCode.get(promoCode))
                .getMaxGiftQuantity(
                        DataTable.getRowValue(DocumentEditActivity.controller.dataTable.navigator.currentRow(),
                                "bibgood_c").toString(), DocumentEditActivity.controller.dataTable.navigator.currentRow());
        // The field is converted with applyRate before comparing, because the limit is compared in
        // the row's converted quantity.
        if (SettingsLoader.applyRate(owner.quantityBox.getDoubleValue(),
                DataTable.getRowValue(DocumentEditActivity.controller.dataTable.navigator.currentRow(),
                        "bibformula").toString()) > value) {
            new MessageDialog(owner.amountBox.
                    getContext(),
                    "Внимание!", "Количеството подарък не може да надвишава " +
                    SettingsLoader.formatNumber(value, owner.amountBox.
                            numericPrecision) + " " +
                    DocumentEditActivity.controller.dataTable.getStringValue("dokosnmea_n") + ".",
                    "OK", null, null);
            // applyInverseRate turns the limit back into the field's own terms, so the field ends
            // up exactly at the maximum.
            owner.quantityBox.setValue(SettingsLoader.applyInverseRate(value,
                    DataTable.getRowValue(DocumentEditActivity.controller.dataTable.navigator.currentRow(),
                            "bibformula").toString()));
            // A false result makes the text listeners skip saving and post a refocus.
            return false;
        }
        return true;
    }
}
