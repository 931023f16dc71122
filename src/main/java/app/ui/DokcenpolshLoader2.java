/*
 * Progress-dialog worker that loads prices, stocks, units and codes for the form. When the
 * bibliography option is on, it then loads codes again for each other price-list code that has
 * bibopr rows. Each of those loads gets an index counting up from 1.
 */
package app.ui;

import android.database.Cursor;

final class DokcenpolshLoader2 implements
        ProgressDialog.Worker {
    private EntryFormActivity activity;
    private final EntryFormActivity form;

    DokcenpolshLoader2(EntryFormActivity entryFormActivity,
            EntryFormActivity entryFormActivity2) {
        this.activity = entryFormActivity;
        this.form = entryFormActivity2;
    }

    @Override
    public final void work(ProgressPublisher publisher) {
        BarcodeLookup.loadPrices(this.form, publisher);
        BarcodeLookup.loadStocks(this.form, publisher);
        BarcodeLookup.loadUnits(this.form);
        // The main code load passes no code and index 0.
        BarcodeLookup.loadCodes(this.form, publisher, null, 0);
        if (PrintConfig.bibliographyEnabled) {
            int i = 1;
            // Single quotes are doubled so the code stays inside the SQL literal; for example, O'K
            // becomes O''K.
            String sql = new StringBuilder(
                    "select distinct(dokcenpolsh.dokcenpolsh_c) as dokcenpolsh_c from dokcenpolsh join bibopr on (bibopr.dokcenpolsh_c = dokcenpolsh.dokcenpolsh_c) where dokcenpolsh.dokcenpolsh_c<>'")
                    .append(String.valueOf(this.form.currentCode).replace("'", "''"))
                    .append("' order by dokcenpolsh.dokcenpolsh_c").toString();
            Cursor localCursor;
            try {
                Object[] arrayOf = new Object[1];
                arrayOf[0] = sql;
                // The SQL is the only argument to a static method reached by reflection, which
                // returns the Cursor.
                localCursor = (Cursor) ReflectionLoader.forName(
                        "prn.ɟ").getMethod(
                        "ˎ",
                        String.class).invoke(null,
                        arrayOf);
            } catch (Throwable localThrowable) {
                // The cause is the exception raised inside the invoked method, and it is rethrown
                // as it is.
                throw sneakyThrow(localThrowable.getCause());
            }
            while (localCursor.moveToNext()) {
                BarcodeLookup.loadCodes(this.form, publisher,
                        localCursor.getString(localCursor
                                .getColumnIndex("dokcenpolsh_c")), i);
                // Rows come in code order, so the first extra code gets index 1, the next 2, and
                // so on.
                i++;
            }
            localCursor.close();
        }
    }

    /** Rethrows the given throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so any checked throwable passes without a throws clause; the
        // return type lets callers write throw.
        throw (T) thrown;
    }
}
