/*
 * Background work for a progress dialog that loads document data and price lists for an edit
 * screen. The base price list is loaded first. When price lists are enabled, it then queries every
 * other distinct price-list code that appears in bibopr and loads each one in code order. Any
 * failure is rethrown unchanged to the caller of work.
 */
package app.ui;

import android.database.Cursor;

/**
 * Worker to load polshpart list
 *
 */
final class PolshListLoader2 implements ProgressDialog.Worker {
    private DocumentEditActivity3 parent;
    private final DocumentEditActivity3 activity;

    PolshListLoader2(DocumentEditActivity3 parent, DocumentEditActivity3 activity) {
        this.parent = parent;
        this.activity = activity;
    }

    @Override
    public void work(ProgressPublisher publisher) {
        try {
            String polshpart;

            BarcodeLookup.loadDocumentData(activity, publisher);

            // The base list is loaded with a null code and index 0; the loop below numbers the
            // other lists from 1.
            BarcodeLookup.loadPriceList(activity, publisher, null, 0);
            if (PrintConfig.usePriceLists) {
                int n = 1;
                // Excludes the screen's current code, with single quotes doubled so the code stays
                // inside the quoted literal.
                String query = "select distinct(dokcenpolsh.dokcenpolsh_c) as dokcenpolsh_c " +
                        "from dokcenpolsh join bibopr on (bibopr.dokcenpolsh_c = dokcenpolsh.dokcenpolsh_c) " +
                        "where dokcenpolsh.dokcenpolsh_c<>'" + String.valueOf(activity.currentCode).replace("'", "''") + "' " +
                        "order by dokcenpolsh.dokcenpolsh_c";
                Cursor polshpartCursor;
                try {
                    polshpartCursor = (Cursor) ReflectionLoader.forName("prn.\u025f")
                            .getMethod("\u02ce", String.class)
                            .invoke(null, new Object[] {query});
                } catch (Throwable e) {
                    // Reflection wraps an exception thrown by the invoked method, so rethrowing
                    // the cause surfaces the query's own error.
                    throw e.getCause();
                }

                while (polshpartCursor.moveToNext()) {
                    polshpart = polshpartCursor.getString(polshpartCursor.getColumnIndex("dokcenpolsh_c"));
                    // The index grows by one per row; for example, the third code read is loaded
                    // with index 3.
                    BarcodeLookup.loadPriceList(activity, publisher, polshpart, n);
                    n++;
                }
                polshpartCursor.close();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
