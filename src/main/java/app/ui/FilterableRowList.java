/*
 * Keeps a working list of rows from a DataTable that can be narrowed by a filter expression, and
 * sorted and looked up by one or more fields. Filtering goes through FilterParser, either directly
 * in refreshRows or through the Android Filter in RowFilter. Both paths replace rows, reapply the
 * index when the list is not marked indexed, and notify the change listener. setIndexKey parses a
 * sort spec, applyIndex sorts under the table's lock, and buildIndex maps each key to its first
 * row, which find then reads. Lists built with the flag constructor keep no key map and reject
 * find.
 */
package app.ui;

import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FilterableRowList
    implements Filterable
{
    /**
     * Current filter expression, where null means no filter; both setters turn an empty string
     * into null before comparing.
     */
    public String filterText  = null;

    /**
     * Starts as a copy of the table's rows and is replaced with a new list on each refresh or
     * published filter result.
     */
    public List<DataRow>      rows       = new ArrayList<DataRow>();
    ListBinder2               source;

    /**
     * When true, sorting is applied to the table's own row list and rows is then rebuilt from it.
     * When false, only rows is sorted, and refreshes reapply the index themselves.
     */
    public boolean            indexed   = false;
    ChangeListener2           listener;

    public DataTable          sourceTable;
    SortSpecParser            indexSpec = new SortSpecParser();
    /**
     * Maps an index key to the first row that produced it; it is rebuilt by buildIndex and read by
     * find.
     */
    private HashMap<String, DataRow> indexMap   = null;
    private boolean                  indexing   = false;
    /**
     * False for lists built with the flag constructor; such lists never fill indexMap, and find
     * throws for them.
     */
    private boolean                  defaultView = true;
    private RowFilter          filter;

    public FilterableRowList(DataTable sourceTable)
    {
        this.sourceTable = sourceTable;
        rows.clear();
        rows.addAll(sourceTable.rows);
    }

    public FilterableRowList(DataTable sourceTable, byte flag)
    {
        this.sourceTable = sourceTable;
        rows.clear();
        rows.addAll(sourceTable.rows);
        defaultView = false;
    }

    /**
     * Reparses the sort spec when the key text differs from the current one, including going from
     * none to some or from some to null. The index is reapplied in every case, even when the spec
     * did not change.
     */
    public final void setIndexKey(String index)
    {
        if ((indexSpec.sortSpec == null && index != null) || (indexSpec.sortSpec != null && !indexSpec.sortSpec.equals(index)))
        {
            indexSpec.parseSortSpec(this.sourceTable, index);
        }
        applyIndex();
    }

    /**
     * With sort fields, sorts while holding the table lock, rebuilds the key map, then refreshes
     * the bound ListBinder2 outside the lock. Without sort fields it only rebuilds the map, which
     * then stays empty.
     */
    public final void applyIndex()
    {
        if (indexSpec.sortFields != null && indexSpec.sortFields.size() > 0)
        {
            synchronized (this.sourceTable.lock) {
                if (indexed) {
                    SettingsLoader.sortReport(this.sourceTable, this.sourceTable.rows, indexSpec);
                    // refreshRows rebuilds rows from the table after the table has been sorted.
                    // Because indexed is true here, refreshRows does not call back into
                    // applyIndex.
                    this.refreshRows();
                } else {
                    SettingsLoader.sortReport(this.sourceTable, rows, indexSpec);
                }
                this.buildIndex();
            }
            if (source != null)
            {
                source.refresh();
            }
        } else
        {
            this.buildIndex();
        }
    }

    /**
     * A single-field key is that field's text. With several fields, each value is prefixed with ^
     * and joined; for example, values 12 and null give "^12^". A null value counts as empty text.
     */
    public final void buildIndex()
    {
        if (defaultView)
        {
            indexMap = new HashMap<String, DataRow>();
            if (indexSpec.sortFields != null && indexSpec.sortFields.size() > 0)
            {
                DataRow row;
                StringBuilder builder;
                for (int i = 0; i < rows.size(); i++)
                {
                    row = rows.get(i);
                    builder = new StringBuilder();
                    if (indexSpec.sortFields.size() != 1)
                    {
                        for (int k = 0; k < indexSpec.sortFields.size(); k++)
                        {
                            builder.append("^" + (row.get(indexSpec.sortFields.get(k).field.fieldName) != null ? row.get(indexSpec.sortFields.get(k).field.fieldName).toString() : ""));
                        }
                    } else
                    {
                        builder.append(row.get(indexSpec.sortFields.get(0).field.fieldName) != null ? row.get(indexSpec.sortFields.get(0).field.fieldName).toString() : "");
                    }
                    // The first row with a given key wins, so when keys repeat, find returns the
                    // earliest row in the current order.
                    if (!indexMap.containsKey(builder.toString()))
                    {
                        indexMap.put(builder.toString(), row);
                    }
                }
            }
        }
    }

    /**
     * Works only on a default list with exactly one sort field and a built map; otherwise it
     * throws RuntimeException. The key is compared by its toString, so Integer 12 finds the row
     * keyed "12". A null key returns null, because buildIndex never stores a null key.
     */
    public final DataRow find(Object key)
    {
        if (defaultView)
        {
            synchronized (this.sourceTable.lock) {
                if (indexSpec.sortFields == null || indexSpec.sortFields.size() <= 0 || indexMap == null)
                {
                    throw new RuntimeException("GLView : Find - Няма зададен индекс или IndexedRows е null");
                }
                if (indexSpec.sortFields.size() > 1)
                {
                    throw new RuntimeException("GLView : Find - Подаден един ключ за индекс по няколко полета " + sourceTable.tableName);
                }
                String temp = null;
                if (key != null)
                {
                    temp = key.toString();
                }
                return indexMap.get(temp);
            }
        } else
        {
            throw new RuntimeException("GLView : Find - Не се поддържа Find на view което не поддържа IndexedRows обикновенно DefaultView не поддържа IndexedRows");
        }
    }

    /**
     * Refreshes at once, and only when the normalized text differs from the current filter; null
     * and empty count as the same.
     */
    public void setFilterText(String text)
    {
        if (text == null || text.isEmpty())
        {
            text = null;
        }

        if ((this.filterText == null && text != null) || (this.filterText != null && !this.filterText.equals(text)))
        {
            this.filterText = text;
            refreshRows();
        }
    }

    /**
     * Uses the same change check as setFilterText but runs the Android Filter, so rows is replaced
     * later in publishResults. The listener is called here right away and again when
     * publishResults runs.
     */
    public void setFilter(String text)
    {
        if (text == null || text.isEmpty())
        {
            text = null;
        }

        if ((this.filterText == null && text != null) || (this.filterText != null && !this.filterText.equals(text)))
        {
            this.filterText = text;
            getFilter().filter(this.filterText);
            if (listener != null)
            {
                listener.onChanged();
            }
        }
    }

    /**
     * Rebuilds rows from the whole source table rather than narrowing the current list, so
     * loosening the filter brings rows back.
     */
    public final void refreshRows()
    {
        FilterParser builder = new FilterParser();
        this.rows = builder.filter(this.sourceTable, this.filterText);
        // Re-sorts the new list and rebuilds its key map, unless the list is indexed.
        if (indexSpec != null && !indexed) {
            this.applyIndex();
        }
        if (listener != null) {
            listener.onChanged();
        }
    }

    /**
     * Creates the RowFilter on first use and returns the same one after that.
     */
    @Override
    public Filter getFilter()
    {
        if (filter == null)
        {
            filter = new RowFilter((byte) 0);
        }
        return filter;   
    }

    /**
     * By the Android Filter contract, performFiltering runs off the UI thread and only computes
     * the list; publishResults assigns it on the UI thread.
     */
    final class RowFilter extends Filter
    {
        private FilterableRowList owner;

        private RowFilter()
        {
            this.owner = FilterableRowList.this;
        }

        RowFilter(byte flag)
        {
            this();
        }

        @Override
        protected final FilterResults performFiltering(CharSequence val)
        {
            FilterResults results = new FilterResults();
            // Empty text is passed as null, which matches the setters' rule that empty means no
            // filter.
            String text = val != null && val.length() > 0 ? val.toString() : null;
            FilterParser builder = new FilterParser();
            results.values = builder.filter(this.owner.sourceTable, text);
            results.count = ((List<DataRow>) results.values).size();
            return results;
        }

        @Override
        protected final void publishResults(CharSequence val, FilterResults results)
        {
            // A null result becomes an empty list, so rows is never left null.
            if (results.values == null)
            {
                this.owner.rows = new ArrayList<DataRow>();
            } else
            {
                this.owner.rows = (List<DataRow>) results.values;
            }

            if (this.owner.indexSpec != null && !this.owner.indexed)
                this.owner.applyIndex();
            if (this.owner.listener != null)
                this.owner.listener.onChanged();
        }
    }

}
