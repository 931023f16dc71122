/*
 * Progress-dialog worker that fills the target OrderEditActivity through BarcodeLookup: first the
 * header, then the details, then a base section with a null code and index 0. When
 * PrintConfig.polshEnabled is set, it also queries each distinct dokcenpolsh_c that has a matching
 * bibopr row and differs from the target's currentCode. It then fills one numbered section per
 * code, in ascending code order.
 */
package app.ui;

import android.database.Cursor;
import android.database.DatabaseUtils;

final class PolshListLoader implements ProgressDialog.Worker {

    private OrderEditActivity source;
    private final OrderEditActivity target;

    PolshListLoader(final OrderEditActivity source, final OrderEditActivity target) {
        super();
        this.source = source;
        this.target = target;
    }

    @Override
    public final void work(final ProgressPublisher progressPublisher) {
        try {
            BarcodeLookup.fillHeader(this.target, progressPublisher);
            BarcodeLookup.fillDetails(this.target, progressPublisher);
            BarcodeLookup.fillSection(this.target, progressPublisher, null, 0);
            if (PrintConfig.polshEnabled) {
                // j numbers the extra sections from 1, following the base section 0.
                int j = 1;
                // currentCode is escaped with sqlEscapeString, so it is compared as a quoted
                // string literal; the join keeps only codes referenced by bibopr.
                String query = "select distinct(dokcenpolsh.dokcenpolsh_c) as dokcenpolsh_c from dokcenpolsh join bibopr on (bibopr.dokcenpolsh_c = dokcenpolsh.dokcenpolsh_c) where dokcenpolsh.dokcenpolsh_c<>" + DatabaseUtils.sqlEscapeString(String.valueOf(this.target.currentCode)) + " order by dokcenpolsh.dokcenpolsh_c";
                Cursor cursor;
                // Query runs through the database helper loaded by name
                try {
                    cursor = (Cursor) ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class).invoke(null, query);
                } catch (Throwable e) {
                    // Unwraps the reflective call's exception so the helper's own error reaches
                    // the outer catch.
                    throw e.getCause();
                }
                // If codes A and B are returned, the sections are filled as (A, 1) and then (B,
                // 2).
                while (cursor.moveToNext()) {
                    BarcodeLookup.fillSection(this.target, progressPublisher, cursor.getString(cursor.getColumnIndex("dokcenpolsh_c")), j);
                    j++;
                }
                cursor.close();
                // When polsh is disabled, the method simply ends after the base section.
                return;
            }
        } catch (Throwable thrown) {
            // Checked throwables from the fill calls or the reflection escape work() unchecked.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
