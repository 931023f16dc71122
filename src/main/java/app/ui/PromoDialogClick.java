/*
 * Dialog button handler that deletes the current row of the barcode session's document table and
 * settles its promotion. Deleting a row of a PromoPaket promotion also removes every other row
 * with the same promo_c. For any other row, the promotion's code is applied again unless the row
 * was a Gift. Views and totals are then refreshed, flagCheckBox.setIsDBLabelTemporary(false) is
 * called once the table is empty, and the caption is rewritten with the new amount.
 */
package app.ui;

import android.content.DialogInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

final class PromoDialogClick implements DialogInterface.OnClickListener {

    private BarcodeDocumentActivity activity;

    PromoDialogClick(final BarcodeDocumentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        DocPromotions.PromoItem promoItem;
        // promoItem stays null when the row has no promo_c or the session has no promotions.
        if ((DataTable.getRowValue(BarcodeDocumentActivity.session.table.navigator.getCurrentRow(), "promo_c") == null) || (BarcodeDocumentActivity.session.promotions == null)) {
            promoItem = null;
        } else {
            DocPromotions docPromotions = BarcodeDocumentActivity.session.promotions;
            Object promoc = DataTable.getRowValue(BarcodeDocumentActivity.session.table.navigator.getCurrentRow(), "promo_c");
            if (promoc == null) {
                promoItem = null;
            } else {
                promoItem = docPromotions.promos.get(promoc);
            }
        }
        // This branch covers rows with no promotion as well as every promotion type other than
        // PromoPaket.
        if ((promoItem == null) || !promoItem.promoType.equals(PrintConfig.PriceRuleType.PromoPaket)) {
            DocPromotions.PromoItem item = promoItem;
            // A row whose promo_status equals "Gift" drops item to null, so deleting a gift row
            // does not apply its promotion again.
            if (!(promoItem == null || DataTable.getRowValue(BarcodeDocumentActivity.session.table.navigator.getCurrentRow(), "promo_status") == null || !DataTable.getRowValue(BarcodeDocumentActivity.session.table.navigator.getCurrentRow(), "promo_status").equals("Gift"))) {
                item = null;
            }
            DataTable dataTable = BarcodeDocumentActivity.session.table;
            DataRow tableRow = dataTable.navigator.getCurrentRow();
            List<DataRow> rows = new ArrayList<>();
            rows.add(tableRow);
            // deleteRows takes a list, so the single current row is wrapped in one.
            dataTable.deleteRows(rows);
            if (item != null) {
                // applyPromoCode runs after the deletion, so it sees the table without this row.
                BarcodeDocumentActivity.session.promotions.applyPromoCode(item.promoCode);
            }
        } else {
            DataTable dataTable = BarcodeDocumentActivity.session.table;
            DataRow tableRow = dataTable.navigator.getCurrentRow();
            List<DataRow> rows = new ArrayList<>();
            rows.add(tableRow);
            dataTable.deleteRows(rows);
            // Every remaining row carrying the same promo_c is collected, so removing one row of a
            // paket removes the whole paket.
            ArrayList<DataRow> rowsToDelete = SettingsLoader.filterRecords(BarcodeDocumentActivity.session.table.rows, "promo_c", (Serializable) promoItem.promoCode);
            BarcodeDocumentActivity.session.table.deleteRows(rowsToDelete);
        }
        // The caption below is built after refreshTotals and reads the value of limitBox.
        BarcodeDocumentActivity.session.refreshViews();
        BarcodeDocumentActivity.session.refreshTotals();
        // An empty table after the deletion resets the temporary-label state of flagCheckBox.
        if (BarcodeDocumentActivity.session.table.rows.size() == 0) {
            BarcodeDocumentActivity.session.flagCheckBox.setIsDBLabelTemporary(false);
        }
        // The caption shows the document prefix, then "Сума", the amount formatted with 2, and the
        // currency.
        this.activity.captionLabel.setText(new StringBuilder(String.valueOf(BarcodeDocumentActivity.session.argsPrefix)).append(" Сума ").append(SettingsLoader.formatNumber(BarcodeDocumentActivity.session.limitBox.getDoubleValue(), 2)).append(" ").append(PrintConfig.currency).toString());
    }
}
