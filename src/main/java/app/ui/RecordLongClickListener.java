/*
 * Handles a long press on a grid record by showing extra data for the row's bibgood_c. With
 * bibPocket enabled, it opens the photo viewer at that code's position in an image list. It then
 * finds the columns that only the analytics table has and shows their non-null values for that
 * code, one line per row, in a long toast. Every path that returns gives false, so the press is
 * not reported as consumed.
 */
package app.ui;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.util.List;

final class RecordLongClickListener implements AdapterView.OnItemLongClickListener {
    private GridFormActivity owner;

    RecordLongClickListener(GridFormActivity owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view,
                                         int position, long id) {
        try {
            // The grid must be hosted by a FormActivity3, or the cast fails.
            FormActivity3 form = (FormActivity3)owner.grid.getContext();
            if (PrintConfig.bibPocketEnabled) {
                // Stays -1 without a current code, and indexOf also gives -1 for an unknown code,
                // so in both cases no viewer opens.
                int imageIndex = -1;
                if (owner.grid.table.navigator.currentRow() != null && owner.grid.table.navigator.currentRow().get("bibgood_c") != null) {
                    // The image list is a static field of a class resolved by name at run time
                    imageIndex = ((List) ReflectionLoader.forName("prn.\u4e28").getField("\u02bf").get(null))
                            .indexOf(owner.grid.table.navigator.currentRow().get("bibgood_c").toString());
                }
                if (imageIndex >= 0) {
                    Intent intent = new Intent(form, PhotoViewActivity.class);
                    intent.putExtra("ImgPos", imageIndex);
                    FormActivity3.instance = form;
                    form.startActivity(intent);
                }
            }
            if (owner.grid.table.navigator.currentRow() != null && owner.grid.table.navigator.currentRow().get("bibgood_c") != null) {
                Cursor crs1;
                try {
                    // The condition 1=0 returns no rows, so the cursor serves only to read the
                    // table's column names.
                    crs1 = (Cursor) ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class)
                            .invoke(null, "select * from bibpocket_doksklnal where 1=0");
                } catch (Throwable e) {
                    // The reflective call wraps failures, so the underlying cause is rethrown and
                    // the outer catch passes it on unchanged.
                    throw e.getCause();
                }
                String[] fields = crs1.getColumnNames();
                crs1.close();
                Cursor crs2;
                try {
                    crs2 = (Cursor) ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class)
                            .invoke(null, "select * from bibpocket_doksklnal_anal where 1=0");
                } catch (Throwable e) {
                    throw e.getCause();
                }
                String[] xfields = crs2.getColumnNames();
                crs2.close();
                // Columns that exist only in the analytics table
                String analQuery = "";
                // Keeps analytics columns absent from the main table, in their order; e.g. main
                // {a,b} and analytics {a,c,d} give "c,d".
                for (int i = 0; i < xfields.length; i++) {
                    boolean columnExistenceFlag = false;
                    for (int j = 0; j < fields.length; j++) {
                        if (fields[j].equals(xfields[i])) {
                            columnExistenceFlag = true;
                            break;
                        }
                    }
                    if (!columnExistenceFlag) {
                        if (!analQuery.isEmpty()) analQuery += ",";
                        analQuery += xfields[i];
                    }
                }
                String message = "";
                if (!analQuery.isEmpty()) {
                    // xfields now lists just the selected columns, so index i lines up with cursor
                    // column i below.
                    xfields = analQuery.split(",");
                    analQuery = "select " + analQuery +
                            " from bibpocket_doksklnal_anal where bibgood_c='" +
                            owner.grid.table.navigator.currentRow().get("bibgood_c").toString().replace("'", "''") + "'";
                    try {
                        crs2 = (Cursor) ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class)
                                .invoke(null, analQuery);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    // Each result row becomes one line, and lines are joined by CRLF.
                    while (crs2.moveToNext()) {
                        if (!message.isEmpty()) message += "\r\n";
                        String line = "";
                        for (int i = 0; i < xfields.length; i++) {
                            // Null columns are skipped rather than left as empty slots; for
                            // example X, null, Y gives "X/Y".
                            if (crs2.getString(i) != null) {
                                if (!line.isEmpty()) line += "/";
                                line += crs2.getString(i);
                            }
                        }
                        message += line;
                    }
                    crs2.close();
                }
                // The toast appears only when some non-null value was found.
                if (!message.isEmpty()) {
                    Toast toast = Toast.makeText(owner.grid.getContext(), message, Toast.LENGTH_LONG);
                    toast.show();
                }
                return false;
            }
            return false;
        } catch (Throwable thrown) {
            // onItemLongClick cannot declare checked exceptions, so sneakyThrow rethrows any
            // throwable as is, without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
