/*
 * Dialog button handler that reads the dokiswork column of the dokshapka row for the owner's
 * docSys through a reflectively loaded query method, then opens that document with a flag that is
 * true only when the value is 0.
 */
package app.ui;

import android.content.DialogInterface;

final class DokShapkaWorkClick implements DialogInterface.OnClickListener {
    private PaymentActivity owner;
    private final PaymentActivity context;

    DokShapkaWorkClick(PaymentActivity owner, PaymentActivity context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            PaymentActivity target = context;
            String documentCode = owner.documentCode;
            String documentId = owner.docSys;
            // Quotes in docSys are doubled so it stays one SQL string literal, e.g. a'b becomes
            // 'a''b'.
            String query = "select dokiswork from dokshapka where doksys='"
                    + String.valueOf(owner.docSys).replace("'", "''") + "'";
            Object result;
            try {
                result = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class)
                        .invoke(null, query, "I");
            } catch (Throwable e) {
                // Unwraps the reflection wrapper so the invoked method's own exception reaches the
                // outer catch.
                throw e.getCause();
            }
            BarcodeLookup.openDocument(target, documentCode, documentId, result.toString().equals("0"));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at run time, so the throwable propagates unchanged and the return
        // type only lets callers write throw.
        throw (T) thrown;
    }
}
