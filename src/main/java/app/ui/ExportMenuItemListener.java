/*
 * Menu handler that shows, in a long Toast, the values held in bibpocket_doksklnal_anal for the
 * current row's goods code. It reads the column names of both tables through empty queries and
 * keeps only the columns that the _anal table has and the plain table lacks. It then selects those
 * columns for the code and joins the results into text. The handler returns false on every path.
 */
package app.ui;

import android.database.Cursor;
import android.view.MenuItem;
import android.widget.Toast;

final class ExportMenuItemListener
implements MenuItem.OnMenuItemClickListener {
    private GridFormActivity owner;

    ExportMenuItemListener(GridFormActivity gridFormActivity) {
        this.owner = gridFormActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        try {
            if (this.owner.grid.table.navigator.getCurrentRow() != null && this.owner.grid.table.navigator.getCurrentRow().get("bibgood_c") != null) {
                Cursor cursor;
                try {
                    // The condition 1=0 returns no rows, but the cursor still reports the table's
                    // column names.
                    Object[] args = {"select * from bibpocket_doksklnal where 1=0"};
                    cursor = (Cursor)ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class).invoke(null, args);
                } catch (Throwable e) {
                    throw e.getCause();
                }
                String[] columnNames = cursor.getColumnNames();
                cursor.close();
                Cursor analCursor;
                try {
                    Object[] args = {"select * from bibpocket_doksklnal_anal where 1=0"};
                    analCursor = (Cursor)ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class).invoke(null, args);
                } catch (Throwable e) {
                    throw e.getCause();
                }
                String[] analColumnNames = analCursor.getColumnNames();
                analCursor.close();
                // Columns of the analytic table that the plain table does not have.
                String columns = "";
                // The _anal table's column order is kept and names are compared case-sensitively.
                // For example, _anal columns a,b,x against plain columns a,b give "x".
                for (int i = 0; i < analColumnNames.length; i++) {
                    boolean found = false;
                    for (int j = 0; j < columnNames.length; j++) {
                        if (columnNames[j].equals(analColumnNames[i])) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        if (!columns.isEmpty()) {
                            columns = columns + ",";
                        }
                        columns = columns + analColumnNames[i];
                    }
                }
                String text = "";
                // With no extra columns, no query runs, the text stays empty and no Toast is
                // shown.
                if (!columns.isEmpty()) {
                    String[] columnList = columns.split(",");
                    // The goods code is embedded with its single quotes doubled.
                    String query = "select " + columns + " from bibpocket_doksklnal_anal where bibgood_c='" + this.owner.grid.table.navigator.getCurrentRow().get("bibgood_c").toString().replace("'", "''") + "'";
                    Cursor rows;
                    try {
                        Object[] args = {query};
                        rows = (Cursor)ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class).invoke(null, args);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    while (rows.moveToNext()) {
                        // A CRLF goes before every row but the first, so a row whose values are
                        // all null still adds an empty line.
                        if (!text.isEmpty()) {
                            text = text + "\r\n";
                        }
                        String line = "";
                        // Cursor column i matches columnList[i] because the select list is built
                        // from the same string. Null values are skipped, so a row of 5, null, 7
                        // gives "5/7".
                        for (int i = 0; i < columnList.length; i++) {
                            if (rows.getString(i) != null) {
                                if (!line.isEmpty()) {
                                    line = line + "/";
                                }
                                line = line + rows.getString(i);
                            }
                        }
                        text = text + line;
                    }
                    rows.close();
                }
                if (!text.isEmpty()) {
                    // A duration of 1 is Toast.LENGTH_LONG.
                    Toast.makeText(this.owner.grid.getContext(), text, 1).show();
                }
                // Returning false leaves the menu click marked as not consumed.
                return false;
            }
            return false;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
