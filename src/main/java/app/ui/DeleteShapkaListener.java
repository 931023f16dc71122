/*
 * Dialog click handler that clears the cancellation state of one dokshapka record, keyed by the
 * row's doksys value, and then has the owning list reload that record.
 */
package app.ui;

import android.content.DialogInterface;

final class DeleteShapkaListener
implements DialogInterface.OnClickListener {
    private DocumentListScreen owner;
    private final DataRow row;

    DeleteShapkaListener(DocumentListScreen docActionListener, DataRow dataRow) {
        this.owner = docActionListener;
        this.row = dataRow;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        try {
            // Sets dokisanuliran to 0 and nulls the cancel timestamp and description. Single
            // quotes in doksys are doubled so the literal stays intact, so a'b becomes 'a''b'.
            String string = "update dokshapka set dokisanuliran=0,dokadatetime=null,dokadescription=null where doksys='" + this.row.get("doksys").toString().replace("'", "''") + "'";
            try {
                Object[] args = {string};
                // The SQL runs through a reflectively loaded static method; an exception thrown
                // inside that method reaches the caller as the cause of the reflective call, which
                // is rethrown.
                ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, args);
            } catch (Throwable e) {
                throw e.getCause();
            }
            // The reload happens only after the update returns without an exception.
            this.owner.owner.reload(this.row.get("doksys").toString());
        } catch (Throwable thrown) {
            // The interface method declares no checked exceptions, so any Throwable is passed on
            // unchanged through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
