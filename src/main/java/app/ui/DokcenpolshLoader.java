package app.ui;

import android.database.Cursor;
import android.database.DatabaseUtils;

/**
 * The order form's preload (ExtendedDokcenpolshLoader's twin): goods, prices, stock, units and the
 * price lists, each step skipped by its flag.
 */
final class DokcenpolshLoader implements ProgressDialog.Worker {
    private OrderEditActivity activity;
    private final OrderEditActivity form;

    DokcenpolshLoader(OrderEditActivity activity, OrderEditActivity form) {
        this.activity = activity;
        this.form = form;
    }

    @Override
    public final void work(ProgressPublisher publisher) {
        try {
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
                // The main price list has index 0; the other dokcenpolsh codes follow from 1.
                BarcodeLookup.loadCodes(this.form, publisher, null, 0);
                if (PrintConfig.bibliographyEnabled) {
                    int i = 1;
                    String sql = "select distinct(dokcenpolsh.dokcenpolsh_c) as dokcenpolsh_c from dokcenpolsh join bibopr on (bibopr.dokcenpolsh_c = dokcenpolsh.dokcenpolsh_c) where dokcenpolsh.dokcenpolsh_c<>"
                            + DatabaseUtils.sqlEscapeString(String.valueOf(this.form.currentCode)) + " order by dokcenpolsh.dokcenpolsh_c";
                    Cursor cursor;
                    try {
                        cursor = (Cursor) ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class).invoke(null, sql);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    while (cursor.moveToNext()) {
                        BarcodeLookup.loadCodes(this.form, publisher, cursor.getString(cursor.getColumnIndex("dokcenpolsh_c")), i);
                        i++;
                    }
                    cursor.close();
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
