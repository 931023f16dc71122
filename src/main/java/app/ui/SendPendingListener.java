/*
 * Dialog button handler that resets the cancellation columns of one document header row through a
 * reflected SQL call, refills that row in a parent RecordListActivity, and switches the form to
 * createMode for the same key.
 */
package app.ui;

import android.content.DialogInterface;

final class SendPendingListener implements DialogInterface.OnClickListener {
    private DocumentEditActivity3 owner;

    SendPendingListener(DocumentEditActivity3 dialog) {
        owner = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            // String.valueOf turns docSysKey into text, and each single quote is doubled so that
            // the key stays inside the SQL string literal.
            String sql = "update dokshapka set dokisanuliran=0,dokadatetime=null,dokadescription=null where doksys='"
                    + String.valueOf(owner.docSysKey).replace("'", "''") + "'";
            try {
                // Reflection wraps a failure inside the invoked method, and rethrowing getCause
                // passes on the original throwable.
                ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, sql);
            } catch (Throwable e) {
                throw e.getCause();
            }
            // Only a RecordListActivity parent gets its row refilled; any other parent is left as
            // it is.
            if (owner.parentForm instanceof RecordListActivity) {
                ((RecordListActivity) owner.parentForm).fillRecord(owner.docSysKey);
            }

            owner.setMode(BaseFormActivity.RecordMode.createMode, BaseFormActivity.Back.Normal, owner.docSysKey);
        } catch (Throwable thrown) {
            // sneakyThrow casts to an unchecked type parameter, so checked exceptions leave
            // onClick without a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
