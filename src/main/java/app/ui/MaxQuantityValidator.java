/*
 * Checks the discount field of the line edit screen against the row's gift promotion limit, looked
 * up in the promotion registry. Rows without a promo code pass. The field value is compared with
 * the limit directly, with no bibformula conversion. A higher value warns, sets the field to the
 * limit and fails.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLTextControlBase;

final class MaxQuantityValidator implements GLTextControlBase.Validator {
    private DokStrEditActivity owner;

    MaxQuantityValidator(DokStrEditActivity owner) {
        this.owner = owner;
    }

    @Override
    public final boolean check(GLTextControlBase control) {
        DocPromotions promotions = DokStrEditActivity.docState.promoRegistry;
        Object promoCode = DataTable.getRowValue(DokStrEditActivity.docState.dataTable.navigator.currentRow(),
                "promo_c");
        // No promo code, no limit.
        if (promoCode == null) {
            return true;
        }
        double value = ((DocPromotions.PromoItem) promotions.byCode.get(promoCode))
                .getMaxGiftQuantity(
                        DataTable.getRowValue(DokStrEditActivity.docState.dataTable.navigator.currentRow(),
                                "bibgood_c").toString(), DokStrEditActivity.docState.dataTable.navigator.currentRow());
        // For example, a value of 7 against a limit of 4 warns and stores 4.
        if (owner.discountBox.getDoubleValue() > value) {
            new MessageDialog(owner.discountBox.
                    getContext(),
                    "Внимание!", "Количеството подарък не може да надвишава " +
                    SettingsLoader.formatNumber(value, owner.discountBox.
                            numericPrecision) + " " +
                    DokStrEditActivity.docState.dataTable.getStringValue("dokosnmea_n") + ".",
                    "OK", null, null);
            owner.discountBox.setValue(value);
            return false;
        }
        return true;
    }
}
