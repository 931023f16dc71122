/*
 * Recomputes the quantities of the session table's current row on each click. It hides the formula
 * layout when bibformula is "1" and converts dokkolsto into dokkolosnmea through the row's
 * formula. For gift lines it caps that amount at the promotion's gift limit, warns the user and
 * converts dokkolsto back. It then updates the row and locks the price fields.
 */
package app.ui;

import android.view.View;

import net.cyneno.global2mobile.Controls.GLButton;

final class QuantityClickListener implements GLButton.GLClickListener {
    private GLDokQryEdit screen;

    QuantityClickListener(GLDokQryEdit parent) {
        screen = parent;
    }

    @Override
    public final void onClick() {
        // Calculate amount fields
        if (String.valueOf(GLDokQryEdit.session.table.getRowValue(GLDokQryEdit.session.table.cursor.current(), "bibformula")).equals("1")) {
            // String.valueOf turns a null bibformula into "null", so this check runs before the
            // null guard without throwing, and a null formula leaves the layout visible.
            screen.formulaLayout.setVisibility(View.GONE);
        } else {
            screen.formulaLayout.setVisibility(View.VISIBLE);
        }
        // A missing formula is reported and the click stops here, leaving both quantities and the
        // row unchanged.
        if (GLDokQryEdit.session.table.getRowValue(GLDokQryEdit.session.table.cursor.current(), "bibformula") == null) {
            SettingsLoader.reportError(null, "GLDokQryEdit : bibmea_c.setGLChange - Null in bibformula", null);
            return;
        }

        // dokkolsto must be a Double or this cast throws. Every setValue in this method passes
        // false as its last argument.
        GLDokQryEdit.session.table.setValue(GLDokQryEdit.session.table.cursor.current(), "dokkolosnmea", SettingsLoader.applyRate(((Double)GLDokQryEdit.session.table.getRowValue(GLDokQryEdit.session.table.cursor.current(), "dokkolsto")).doubleValue(), GLDokQryEdit.session.table.getRowValue(GLDokQryEdit.session.table.cursor.current(), "bibformula").toString()), false);

        if (GLDokQryEdit.session.table.getRowValue(GLDokQryEdit.session.table.cursor.current(), "promo_status") != null && GLDokQryEdit.session.table.getRowValue(GLDokQryEdit.session.table.cursor.current(), "promo_status").equals("Gift")) {
            // Consider gift restrictions
            Object promoCode = GLDokQryEdit.session.table.getRowValue(GLDokQryEdit.session.table.cursor.current(), "promo_c");
            // With no promo code, or no promotion under that code, the limit is Double.MAX_VALUE,
            // so the gift amount is never capped.
            DocPromotions.PromoItem promo = promoCode == null ? null : (DocPromotions.PromoItem) GLDokQryEdit.session.promotions.promos.get(promoCode);
            double giftQuantity = promo == null ? Double.MAX_VALUE : promo.calculateGiftLimit(GLDokQryEdit.session.table.getRowValue(GLDokQryEdit.session.table.cursor.current(), "bibgood_c").toString(), GLDokQryEdit.session.table.cursor.current());
            // For example, a limit of 5 and a computed amount of 7 shows the warning, sets
            // dokkolosnmea to 5 and rebuilds dokkolsto from 5.
            if ((Double)GLDokQryEdit.session.table.getRowValue(GLDokQryEdit.session.table.cursor.current(), "dokkolosnmea") > giftQuantity) {
                new MessageDialog(screen.measureBox.getContext(), "Внимание!", "Количеството подарък не може да надвишава " + SettingsLoader.formatNumber(Double.valueOf(giftQuantity), screen.priceBox.numericPrecision) + " " + GLDokQryEdit.session.table.getStringValue("dokosnmea_n") + ".", "OK", null, null);
                GLDokQryEdit.session.table.setValue(GLDokQryEdit.session.table.cursor.current(), "dokkolosnmea", giftQuantity, false);
                // dokkolsto is rebuilt from the capped amount with the inverse rate, so both quantity
                // fields agree.
                GLDokQryEdit.session.table.setValue(GLDokQryEdit.session.table.cursor.current(), "dokkolsto", SettingsLoader.applyInverseRate(giftQuantity, GLDokQryEdit.session.table.getRowValue(GLDokQryEdit.session.table.cursor.current(), "bibformula").toString()), false);
            }
        }

        // updateRow runs after any capping, so it receives the final quantities.
        GLDokQryEdit.session.updateRow(GLDokQryEdit.session.table.cursor.current(), null, true);

        screen.lockPriceFields();
    }
}
