/*
 * A row of a DataTable, held as a map from column name to value. Columns are registered with
 * addColumn, and put throws for any key not already present. The first put after discardSnapshot
 * copies the row into original and snapshot, unless the table is loading. hasChanges compares the
 * current values with original.
 */
package app.ui;

import java.util.HashMap;
import java.util.Iterator;

public final class DataRow extends HashMap {

    public DataRow(final DataTable table) {
        this.table = table;
    }

    public final void addColumn(final String name) {
        super.put(name, null);
    }

    @Override
    public final Object put(Object key, Object o) {
        if(!this.containsKey(key)) {
            throw new RuntimeException("DataRow : put - Няма такава колона в DataTable-a " + key.toString());
        }

        // The copy is taken before the write, so original keeps the values from before the first
        // change.
        saveSnapshot();

        return super.put(key, o);
    }

    public final void saveSnapshot() {
        // Only the first change since discardSnapshot is captured. While table.loading is set,
        // writes leave no snapshot.
        if(changed || table.loading)
            return;

        if(original == null) {
            original = new HashMap(this);
        }

        snapshot = new HashMap(this);

        changed = true;
    }

    public final void discardSnapshot() {
        if(original != null) {
            original.clear();
            original = null;
        }

        if(snapshot != null) {
            snapshot.clear();
            snapshot = null;
        }

        changed = false;
    }

    public final boolean hasChanges() {
        // With no original the row counts as unchanged. A value changed and then set back to its
        // first value also counts as no change.
        if(original != null) {
            for (final Object key : keySet())
                if ((get(key) == null && original.get(key) != null) || (get(key) != null && !get(key).equals(original.get(key))))
                    return true;
        }
        else {
            return false;
        }

        return false;
    }

    public boolean changed = false;

    public DataTable table = null;

    HashMap original = null;

    public HashMap snapshot = null;
}
