/*
 * Progress-dialog worker that loads goods, prices, stocks, units and codes for a form. Each load
 * runs only when the matching skip flag is false. The flags are read from activity, while the
 * loads use form, and the two may be different objects. When codes are loaded and the bibliography
 * option is on, codes are loaded again for each other price-list code that has bibopr rows.
 */
package app.ui;

import android.database.Cursor;

final class ExtendedDokcenpolshLoader implements
        ProgressDialog.Worker {
    private BaseFormActivity activity;
    private final BaseFormActivity form;

    ExtendedDokcenpolshLoader(BaseFormActivity entryFormActivity,
            BaseFormActivity entryFormActivity2) {
        this.activity = entryFormActivity;
        this.form = entryFormActivity2;
    }

    @Override
    public final void work(ProgressPublisher publisher) {
        if (!this.activity.skipLoadGoods) {
            BarcodeLookup.loadGoods(this.form, publisher);
        }
        if (!this.activity.skipLoadPrices) {
            BarcodeLookup.loadPrices(this.form, publisher);
        }
        if (!this.activity.skipLoadStocks) {
            BarcodeLookup.loadStocks(this.form, publisher);
        }
        if (!this.activity.skipLoadUnits) {
            BarcodeLookup.loadUnits(this.form);
        }
        if (!this.activity.skipLoadCodes) {
            // The main code load has no code and index 0; the extra loads below start at 1.
            BarcodeLookup.loadCodes(this.form, publisher, null, 0);
            // Skipping codes also skips these extra loads.
            if (PrintConfig.bibliographyEnabled) {
                int i = 1;
                String sql = new StringBuilder(
                        "select distinct(dokcenpolsh.dokcenpolsh_c) as dokcenpolsh_c from dokcenpolsh join bibopr on (bibopr.dokcenpolsh_c = dokcenpolsh.dokcenpolsh_c) where dokcenpolsh.dokcenpolsh_c<>'")
                        .append(String.valueOf(this.form.currentCode).replace("'", "''"))
                        .append("' order by dokcenpolsh.dokcenpolsh_c")
                        .toString();
                Cursor localCursor;
                try {
                    Object[] arrayOf = new Object[1];
                    arrayOf[0] = sql;
                    // A static method reached by reflection runs the SQL and returns the Cursor.
                    localCursor = (Cursor) ReflectionLoader.forName(
                            "prn.ɟ").getMethod(
                            "ˎ",
                            String.class).invoke(null,
                            arrayOf);
                } catch (Throwable localThrowable) {
                    // The target method's own exception is rethrown unchecked, not the reflection
                    // wrapper.
                    throw sneakyThrow(localThrowable.getCause());
                }
                while (localCursor.moveToNext()) {
                    BarcodeLookup.loadCodes(
                            this.form,
                            publisher,
                            localCursor.getString(localCursor
                                    .getColumnIndex("dokcenpolsh_c")), i);
                    // Each distinct code gets the next index, in code order.
                    i++;
                }
                localCursor.close();
            }
        }
    }

    /** Rethrows the given throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes this cast unchecked, so checked throwables escape without a throws clause.
        throw (T) thrown;
    }
}
