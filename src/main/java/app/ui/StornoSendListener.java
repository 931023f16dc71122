/*
 * Prepares a storno document for the host's item and opens OrderEditActivity to edit it. It
 * updates the dokshapka row found through BarcodeLookup and links it to the item code in
 * doksklstrp_doks. It then starts the activity with STORNO status, Edit mode and a storno caption.
 * Failures leave through sneakyThrow.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;

final class StornoSendListener implements DialogInterface.OnClickListener {

    private ItemEditActivity host;

    private final ItemEditActivity context;

    StornoSendListener(ItemEditActivity recordListActivity, ItemEditActivity activity) {
        host = recordListActivity;
        context = activity;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        try {
            String insertCommand;
            // Unlike StornoDocumentTask, this keeps the document type, sets dokiswork to 2, sets
            // no end time, writes no log row and never calls commitNumber.
            String docSys = BarcodeLookup.getDocSys(host.itemCode);
            insertCommand = "update dokshapka set " + "dokiswork=2," + "doknom='"
                    + BarcodeLookup.nextNumber("doknomsklstr", 10) + "'," + "dokdate=date('now','localtime')," + "startdatetime=datetime('now','localtime')"
                    + " where doksys='" + String.valueOf(docSys).replace("'", "''") + "'";
            // Runs the statement through a class resolved at runtime
            try {
                ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, new Object[]{insertCommand});
            } catch (Throwable e) {
                throw e.getCause();
            }

            // Stores the same parent link that StornoDocumentTask stores, with quotes doubled in
            // both values.
            insertCommand = "insert into doksklstrp_doks (doksys,doksysparent) values ('" + String.valueOf(docSys).replace("'", "''") + "','" + String.valueOf(host.itemCode).replace("'", "''") + "')";
            try {
                ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, new Object[]{insertCommand});
            } catch (Throwable e) {
                throw e.getCause();
            }

            // Both enum extras go in through the Serializable overload of putExtra.
            Intent intent = new Intent(context, OrderEditActivity.class);
            intent.putExtra("DokumentStatus", BaseFormActivity.Back.STORNO);
            intent.putExtra("DokumentOpenType", BaseFormActivity.RecordMode.Edit);
            intent.putExtra("FormCaption", "Сторно");

            // The static instance is cleared before startActivity is called.
            FormActivity3.instance = null;
            context.startActivity(intent);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
