package app.ui;

import android.content.DialogInterface;
import android.database.Cursor;

import java.util.ArrayList;

final class GroupChoiceListener implements DialogInterface.OnClickListener {
    private final ArrayList<String> options;
    private final String filterKey;
    private final String setupId;
    private LookupActivity host;

    GroupChoiceListener(LookupActivity owner, String fk, String si, ArrayList<String> options) {
        this.host = owner;
        this.filterKey = fk;this.setupId = si;
        this.options = options;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            // Choosing option 0 while filterKey is empty skips the tree lookup. The grid then
            // falls back to the base code filter alone.
            if((which != 0)||(!this.filterKey.isEmpty())) {
                // Selects the tree children whose childtree path contains the chosen option's
                // text.
                String s = "select child from sys_treeview_elements where sys_bibsetup_c='" +
                        this.setupId.replace("'", "''") + "' and childtree LIKE \'%" + this.options.get(which).replace("'", "''") + "%\'";
                String filter = "";
                Cursor cursor;
                try {
                    cursor = (Cursor) ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class).invoke(null, s);
                } catch (Throwable e) {
                    throw e.getCause();
                }
                int i = 0;
                while(cursor.moveToNext()) {
                    if(i > 0) {
                        // Joins the conditions with "or", for example child~'A' or child~'B'.
                        filter += " or ";
                    }
                    filter += "child~\'" + cursor.getString(cursor.getColumnIndex("child")) + "\'";
                    ++i;
                }
                cursor.close();
                // When no children match, the grid filter stays unchanged, but the selection is
                // still recorded below.
                if(!filter.isEmpty()) {
                    if((this.host.lastCode != null) && (!this.host.lastCode.isEmpty())) {
                        // The or-list is parenthesised so "and" applies to all of it, for example
                        // (code) and (child~'A' or child~'B').
                        this.host.lastFilter = "(" + this.host.lastCode + ") and " + (filter.contains(" or ") ? "(" + filter + ")" : filter);
                    }
                    else {
                        this.host.lastFilter = filter;
                    }
                    this.host.grid.table.navigator.applyFilter(this.host.lastFilter);
                }
                LookupActivity.applySelection(this.host,this.setupId, this.options.get(which));
                return;
            }
            // Keeps the base code filter when one exists. Otherwise null is passed as the filter.
            if((this.host.lastCode != null) && (!this.host.lastCode.isEmpty())) {
                this.host.grid.table.navigator.applyFilter(this.host.lastCode);
            }
            else {
                this.host.grid.table.navigator.applyFilter((String) null);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cast is erased, so checked exceptions are rethrown without being declared.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
