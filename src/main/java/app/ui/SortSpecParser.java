/*
 * Parses a comma-separated sort spec such as "name,price DESC" into SortEntry pairs of table field
 * and direction. Results are cached per spec: parsing reruns only when the new spec differs from
 * the last one, so repeated calls with the same spec keep the existing list.
 */
package app.ui;

import java.util.ArrayList;

public final class SortSpecParser {
    /**
     * Null until a non-null spec is parsed, and set back to null when the spec changes to null.
     */
    public ArrayList<SortEntry> sortFields = null;
    String sortSpec;

    public final class SortEntry {
        public DataTable.FieldDef field;
        public DataTable.SortOrder direction;

        public SortEntry(DataTable.FieldDef f, DataTable.SortOrder d) {
            this.field = f;
            this.direction = d;
        }
    }

    public final void parseSortSpec(DataTable table, String spec) {
        if ((this.sortSpec == null && spec != null) || (this.sortSpec != null && !this.sortSpec.equals(spec))) {
            this.sortSpec = spec;
            String[] sortParts = spec == null ? new String[0] : spec.split(",");
            int i;
            if (this.sortFields != null) {
                // The old list is cleared before it is dropped, so any holder of the old reference
                // sees it empty.
                this.sortFields.clear();
                this.sortFields = null;
            }

            for (i = 0; i < sortParts.length; i++) {
                DataTable.SortOrder direction;
                String[] partTokens = sortParts[i].split(" ");
                String fieldName = partTokens[0];
                // Only a second token equal to DESC, ignoring case, gives Descending, so "price
                // asc", "price" and "price foo" are all Ascending.
                if (partTokens.length <= 1 || !partTokens[1].trim().equalsIgnoreCase("DESC")) {
                    direction = DataTable.SortOrder.Ascending;
                } else {
                    direction = DataTable.SortOrder.Descending;
                }

                if (this.sortFields == null) {
                    this.sortFields = new ArrayList<SortEntry>();
                }

                SortEntry entry = new SortEntry(table.fields.get(fieldName), direction);
                this.sortFields.add(entry);
            }
        }
    }
}
