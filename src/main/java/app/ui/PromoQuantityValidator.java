/*
 * Checks the gift quantity in the panel's priceBox against the gift limit of the promotion on the
 * session's current row. A row whose promo_c is null or has no match in promotions.promos always
 * passes. Otherwise, a quantity above the limit shows a warning that states the limit and the
 * dokosnmea_n unit, sets the box to the limit and fails.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLTextControlBase;

final class PromoQuantityValidator implements GLTextControlBase.Validator {
    private GLDokQryEdit owner;

    PromoQuantityValidator(GLDokQryEdit panel) {
        owner = panel;
    }

    @Override
    public final boolean check(GLTextControlBase control) {
        DocPromotions promotions = GLDokQryEdit.session.promotions;
        Object promoCode = DataTable.getRowValue(GLDokQryEdit.session.table.navigator.currentRow(), "promo_c");
        DocPromotions.PromoItem promoItem = promoCode == null ? null : (DocPromotions.PromoItem) promotions.promos.get(promoCode);
        if (promoItem == null) {
            return true;
        }
        
        // The limit comes from calculateGiftLimit, called with the row's bibgood_c as text and
        // with the row itself.
        double maxQuantity = promoItem.calculateGiftLimit(DataTable.getRowValue(GLDokQryEdit.session.table.navigator.currentRow(), "bibgood_c").toString(), GLDokQryEdit.session.table.navigator.currentRow());
        double currentQuantity = owner.priceBox.getDoubleValue();
        
        // A quantity equal to the limit passes: with a limit of 5, a quantity of 5 is accepted and
        // 6 is reset to 5.
        if (currentQuantity > maxQuantity) {
            new MessageDialog(this.owner.priceBox.getContext(), "Внимание!", "Количеството подарък не може да надвишава " + SettingsLoader.formatNumber(Double.valueOf(maxQuantity), this.owner.priceBox.numericPrecision) + " " + GLDokQryEdit.session.table.getStringValue("dokosnmea_n") + ".", "OK", null, null);
            this.owner.priceBox.setValue(maxQuantity);
            return false;
        }
        return true;
    }
}
