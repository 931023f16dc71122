/*
 * Deletes the current line of the shared DocumentLinesActivity session when the dialog button is
 * clicked. Each deleted line is first passed to BarcodeLookup.addLine with its bibgood_c and its
 * dokkolosnmea negated. If the line's promo_c maps to a PromoPaket promotion in the session's
 * registry, every line carrying that promo code is handled the same way. Otherwise only the
 * current line goes, and a promoted line not marked Gift has its code passed to applyPromoCode.
 * Totals are then recalculated and the host caption is updated.
 */
package app.ui;

import android.content.DialogInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class PromoPaymentListener implements DialogInterface.OnClickListener {

    private DocumentLinesActivity host;

    PromoPaymentListener(DocumentLinesActivity documentLinesActivity) {
        this.host = documentLinesActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // promo stays null when the line has no promo_c, the session has no registry, or the
        // registry has no entry for that key.
        DocPromotions.PromoItem promo = null;
        if ((DataTable.getValue(DocumentLinesActivity.session.table.navigator.current(), "promo_c") != null) && (DocumentLinesActivity.session.promoRegistry != null)) {
            DocPromotions registrys = DocumentLinesActivity.session.promoRegistry;
            Object promoKey = DataTable.getValue(DocumentLinesActivity.session.table.navigator.current(), "promo_c");
            if (promoKey == null) {
                promo = null;
            } else {
                promo = registrys.promos.get(promoKey);
            }
        }
        if ((promo != null) && (promo.promoType.equals(PrintConfig.PriceRuleType.PromoPaket))) {
            // bibgood_c must be non-null and dokkolosnmea must be a Double here, or this throws;
            // the same holds for each addLine call below.
            BarcodeLookup.addLine(DocumentLinesActivity.session, DataTable.getValue(DocumentLinesActivity.session.table.navigator.current(), "bibgood_c").toString(), -((Double) DataTable.getValue(DocumentLinesActivity.session.table.navigator.current(), "dokkolosnmea")).doubleValue());
            if (PrintConfig.verbose) {
                ;
            }
            DataTable table3 = DocumentLinesActivity.session.table;
            DataRow currentRecord2 = table3.navigator.current();
            List localList2 = new ArrayList();
            localList2.add(currentRecord2);
            // The current row is deleted before the package rows are gathered from table.rows by
            // promo code.
            table3.deleteRows(localList2);
            List localList1 = SettingsLoader.filterRecords(DocumentLinesActivity.session.table.rows, "promo_c", (Serializable) promo.promoCode);
            Iterator localIterator = localList1.iterator();
            while (localIterator.hasNext()) {
                DataRow localDataRow = (DataRow) localIterator.next();
                if (PrintConfig.verbose) {
                    ;
                }
                // Each package row is made current so that the current()-based reads return that
                // row's bibgood_c and dokkolosnmea. All these rows are deleted in one call after
                // the loop.
                DocumentLinesActivity.session.table.navigator.selectRecord(localDataRow);
                BarcodeLookup.addLine(DocumentLinesActivity.session, DataTable.getValue(DocumentLinesActivity.session.table.navigator.current(), "bibgood_c").toString(), -((Double) DataTable.getValue(DocumentLinesActivity.session.table.navigator.current(), "dokkolosnmea")).doubleValue());
            }
            DocumentLinesActivity.session.table.deleteRows(localList1);
        } else {
            BarcodeLookup.addLine(DocumentLinesActivity.session, DataTable.getValue(DocumentLinesActivity.session.table.navigator.current(), "bibgood_c").toString(), -((Double) DataTable.getValue(DocumentLinesActivity.session.table.navigator.current(), "dokkolosnmea")).doubleValue());
            // A line whose promo_status equals Gift drops its promo, so applyPromoCode is skipped
            // for it.
            if ((promo != null) && (DataTable.getValue(DocumentLinesActivity.session.table.navigator.current(), "promo_status") != null) && (DataTable.getValue(DocumentLinesActivity.session.table.navigator.current(), "promo_status").equals("Gift"))) {
                promo = null;
            }
            if (PrintConfig.verbose) {
                ;
            }
            DataTable table = DocumentLinesActivity.session.table;
            DataRow currentRecord = table.navigator.current();
            List localList = new ArrayList();
            localList.add(currentRecord);
            table.deleteRows(localList);
            // promo is non-null here only when the registry exists, so promoRegistry can be
            // dereferenced.
            if (promo != null) {
                DocumentLinesActivity.session.promoRegistry.applyPromoCode(promo.promoCode);
            }
        }
        // Totals are recalculated after every deletion, so the caption shows the document and
        // its new total to 2 decimals, as the line editor (DokStrEditActivity) shows it.
        DocumentLinesActivity.session.refreshTotals();
        host.captionLabel.setText(DocumentLinesActivity.session.recordKey + " Сума " + SettingsLoader.formatNumber(DocumentLinesActivity.session.amountBox.editText.getText(), 2) + " " + PrintConfig.currencySuffix);
    }
}
