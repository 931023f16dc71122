package app.ui;

/**
 * The order form's steps around saving (OrderEditActivity): the same work BarcodeLookup does for
 * the other document forms, under the names the order form calls.
 */
final class DocumentService {

    /** The kind of the order's partner as shown in the description template: none (0 or less) gives "". */
    static String describeKind(int kind) {
        return kind > 0 ? String.valueOf(kind) : "";
    }

    /** The order's number series is taken (BarcodeLookup.commitNumber). */
    static void runCommand(String series, int width) {
        BarcodeLookup.commitNumber(series, width);
    }

    /** The saved order's print count starts again, so its first print is the original. */
    static void closeOrder(String docSys, boolean sent) {
        BarcodeLookup.markSent(docSys, sent);
    }

    /** The partner's documents changed: the shared partners table is read again. */
    static void exportPartner(String bibPart) {
        BarcodeLookup.updatePart(bibPart);
    }

    /** The document a cash payment's discount is booked on: the order itself, while something was paid. */
    static String calcDiscount(String docSys, double payment) {
        return payment > 0.0 ? docSys : null;
    }

    /** A discount was booked on the document: its print count starts again too. Null: none was. */
    static void applyDiscountCode(String docSys) {
        if (docSys != null) {
            BarcodeLookup.markSent(docSys, false);
        }
    }
}
