/*
 * Confirmation handler that cancels a document. It sets doktype DOKSKLSTR on the dokshapka row
 * whose doksys is the owner's docSys, calls commitNumber for doknomsklstr with 10, logs a
 * DokStorno row into bibuser_log, and then resets the owner's document. Each SQL string runs
 * through a static method loaded by reflection.
 */
package app.ui;

final class StornoCallback implements DokumentTask.DialogListener {
    private SaveDocClickListener owner;

    StornoCallback(SaveDocClickListener listener) {
        this.owner = listener;
    }

    @Override
    public final void onConfirm(FormActivity3 activity, DokumentTask callback)
    {
        try {
            // Doubling single quotes keeps the id inside the quoted SQL literal: ab'c becomes
            // ab''c.
            String docId = String.valueOf(owner.owner.docSys).replace("'", "''");
            String query = "update dokshapka set doktype='DOKSKLSTR' where doksys = '"+docId+"'";
            try {
                ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", new Class[]{String.class}).invoke(null, new Object[]{query});
            } catch (Throwable e) {
                // Method.invoke wraps the called method's exception in InvocationTargetException,
                // so getCause rethrows the original failure.
                throw e.getCause();
            }

            BarcodeLookup.commitNumber("doknomsklstr", 10);

            // Copies end_user, enddatetime and dokunp of the same row into sys_users_c, datecreate
            // and dokunp, with bibuseractions_c set to DokStorno.
            query = "insert into bibuser_log (sys_users_c,bibuseractions_c,datecreate,dokunp) select end_user,'DokStorno',enddatetime,dokunp from dokshapka where doksys='"+docId+"'";
            try {
                ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", new Class[]{String.class}).invoke(null, new Object[]{query});
            } catch (Throwable e) {
                throw e.getCause();
            }

            // Reached only after both statements and the number commit return normally.
            owner.owner.resetDocument();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
