/*
 * Keeps one selected position over a filterable row list and mirrors data changes and selection
 * into every GLGrid attached to it. Each grid gets a GridBinding holding a primary adapter and,
 * while the grid shows a row header, a secondary one; the notify, invalidate and scroll methods
 * loop over these bindings. Selection changes notify the source table's bindings, redraw the grids
 * and scroll them to the row. Two filter parts and two sort parts are kept separately and combined
 * before being handed to the inherited filter and index key.
 */
package app.ui;

import android.app.Activity;
import android.os.Looper;

import java.util.ArrayList;

import net.cyneno.global2mobile.Controls.GLGrid;

public final class GridSetAdapter extends FilterableRowList {
    /**
     * GridBinding objects, one per attached grid, since attachGrid reuses the binding whose
     * primary grid equals the one passed in.
     */
    public ArrayList gridBindings = new ArrayList();
    /**
     * -1 means no selection; selectIndex keeps it within the rows, and getSelectedIndex pulls it
     * back after the rows shrink.
     */
    private int selectedIndex = -1;
    public String orderByPrimary = null;
    public String orderBySecondary = null;
    /**
     * The two filter parts are null when absent; the setters turn empty text into null so both
     * mean no filter.
     */
    public String filterPrimary = null;
    private String filterSecondary = null;

    public GridSetAdapter(DataTable comboField) {
        super(comboField, (byte) 0);
        super.indexed = true;
        this.source = new ListBinder(this);
        super.listener = new ChangeListener2(this);
    }

    /**
     * For a grid already attached only the secondary adapter is brought in line with the row
     * header type, added when a header is shown and detached when it is None, and no scroll
     * follows. A new grid gets its binding and is then scrolled to the current selection.
     */
    public final void attachGrid(GLGrid grid) {
        for (int i = 0; i < this.gridBindings.size(); ++i) {
            GridSetAdapter.GridBinding binding;
            if ((binding = (GridSetAdapter.GridBinding) this.gridBindings.get(i)).primaryView.grid.equals(grid)) {
                if (binding.secondaryView == null && !grid.rowHeaderType.equals(GLGrid.RowHeaderType.None)) {
                    binding.secondaryView = new GLDataAdapter(grid, this.sourceTable, true);
                    return;
                }

                if (binding.secondaryView != null && grid.rowHeaderType.equals(GLGrid.RowHeaderType.None)) {
                    binding.secondaryView.grid = null;
                    binding.secondaryView.dataSet = null;
                    binding.secondaryView = null;
                    return;
                }
                return;
            }
        }

        GridSetAdapter.GridBinding newBinding = new GridSetAdapter.GridBinding(grid, this.sourceTable);
        if (!grid.rowHeaderType.equals(GLGrid.RowHeaderType.None)) {
            newBinding.secondaryView = new GLDataAdapter(grid, this.sourceTable, true);
        }

        this.gridBindings.add(newBinding);
        this.scrollToSelection();
    }

    /** The document screens' names of notifyDataChanged. */
    public final void sync() {
        notifyDataChanged();
    }

    /**
     * Same as notifyDataChanged.
     */
    public final void refresh() {
        notifyDataChanged();
    }

    /** The record form's line editor's (DokStrEditActivity) name of refresh, as it closes. */
    public final void close() {
        notifyDataChanged();
    }

    /**
     * Redraws both adapters of every binding; unlike invalidateAll, an exception from an adapter
     * stops the loop and propagates.
     */
    public final void notifyDataChanged() {
        for (int i = 0; i < this.gridBindings.size(); ++i) {
            GridSetAdapter.GridBinding binding;
            (binding = (GridSetAdapter.GridBinding) this.gridBindings.get(i)).primaryView.notifyDataSetChanged();
            if (binding.secondaryView != null) {
                binding.secondaryView.notifyDataSetChanged();
            }
        }

    }

    /**
     * Each adapter call has its own try so a failure in one does not keep the rest from being
     * invalidated; exceptions are dropped.
     */
    public final void invalidateAll() {
        for (int i = 0; i < this.gridBindings.size(); ++i) {
            GridSetAdapter.GridBinding binding = (GridSetAdapter.GridBinding) this.gridBindings.get(i);

            try {
                binding.primaryView.notifyDataSetInvalidated();
            } catch (Exception e) {
            }

            if (binding.secondaryView != null) {
                try {
                    binding.secondaryView.notifyDataSetInvalidated();
                } catch (Exception e) {
                }
            }
        }

    }

    /**
     * Off the main thread each binding's scrolling is posted through runOnUiThread with a
     * ScrollToSelection task, so each grid's context must be an Activity.
     */
    public final void scrollToSelection() {
        for (int i = 0; i < this.gridBindings.size(); ++i) {
            final GridSetAdapter.GridBinding binding;
            if (Looper.myLooper() != Looper.getMainLooper()) {
                binding = (GridSetAdapter.GridBinding) this.gridBindings.get(i);
                ((Activity) binding.primaryView.grid.getContext())
                        .runOnUiThread(new ScrollToSelection(this, binding));
            } else {
                // A list moves only when the selection is outside its visible positions, e.g. with
                // rows 10 to 20 visible, index 25 moves it and 15 does not; the right list is
                // checked the same way when a secondary adapter exists.
                if (((GridSetAdapter.GridBinding) this.gridBindings.get(i)).primaryView.grid.listLeft.getFirstVisiblePosition() > this.getSelectedIndex()
                        || ((GridSetAdapter.GridBinding) this.gridBindings.get(i)).primaryView.grid.listLeft.getLastVisiblePosition() < this.getSelectedIndex()) {
                    ((GridSetAdapter.GridBinding) this.gridBindings.get(i)).primaryView.grid.listLeft
                            .setSelection(this.getSelectedIndex());
                }

                if (((GridSetAdapter.GridBinding) this.gridBindings.get(i)).secondaryView != null
                        && (((GridSetAdapter.GridBinding) this.gridBindings.get(i)).secondaryView.grid.listRight
                        .getFirstVisiblePosition() > this.getSelectedIndex()
                        || ((GridSetAdapter.GridBinding) this.gridBindings.get(i)).secondaryView.grid.listRight
                        .getLastVisiblePosition() < this.getSelectedIndex())) {
                    ((GridSetAdapter.GridBinding) this.gridBindings.get(i)).secondaryView.grid.listRight
                            .setSelection(this.getSelectedIndex());
                }
            }
        }

    }

    /**
     * Repairs a stale index: if the rows shrank to or below it, the last row is selected, or -1
     * when empty, e.g. index 7 with 5 rows becomes 4. The repair goes through selectIndex, so even
     * this getter can notify bindings, redraw and scroll.
     */
    public final int getSelectedIndex() {
        if (this.selectedIndex >= 0 && this.selectedIndex >= this.rows.size()) {
            if (this.rows.size() > 0) {
                this.selectIndex(this.rows.size() - 1);
            } else {
                this.selectIndex(-1);
            }
        }

        return this.selectedIndex;
    }

    /**
     * A null row or one not in the list selects -1; an unchanged index does nothing, so repeated
     * calls do not redraw.
     */
    public final void selectRecord(DataRow row) {
        int index = -1;
        if (row != null && this.rows.contains(row)) {
            index = this.rows.indexOf(row);
        }

        if (index != this.selectedIndex) {
            this.selectedIndex = index;
            // The table's bindings are not notified while the table is in Insert state; the grids
            // are still redrawn.
            if (!this.sourceTable.state.equals(DataTable.DatasetState.Insert)) {
                this.sourceTable.notifyBindings(null);
            }

            this.notifyDataChanged();
            this.scrollToSelection();
        }

    }

    /**
     * Out-of-range indexes clear the selection rather than clamp, e.g. 10 on a list of 10 rows
     * gives -1.
     */
    public final void selectIndex(int index) {
        if (index < 0 || index >= this.rows.size()) {
            index = -1;
        }

        if (index != this.selectedIndex) {
            this.selectedIndex = index;
            if (!this.sourceTable.state.equals(DataTable.DatasetState.Insert)) {
                this.sourceTable.notifyBindings(null);
            }

            this.notifyDataChanged();
            this.scrollToSelection();
        }

    }

    /**
     * Null when nothing is selected or the list is empty; getSelectedIndex runs first and may
     * repair the index.
     */
    public final DataRow getSelectedRecord() {
        if (this.rows.size() > 0 && this.rows.size() > this.getSelectedIndex() && this.getSelectedIndex() >= 0) {
            return this.rows.get(this.getSelectedIndex());
        }

        return null;
    }

    // Other names the callers use for the selected row.
    public final DataRow currentRow() {
        return this.getSelectedRecord();
    }

    public final DataRow current() {
        return this.getSelectedRecord();
    }

    public final DataRow browse() {
        return this.getSelectedRecord();
    }

    public final DataRow getCurrentRow() {
        return this.getSelectedRecord();
    }

    public final DataRow getRow() {
        return this.getSelectedRecord();
    }

    public final DataRow getCurrent() {
        return this.getSelectedRecord();
    }

    // Another name the callers use for the selected row.
    public final DataRow getValues() {
        return this.getSelectedRecord();
    }

    // Another name the callers use for redrawing the bound grids.
    public final void reload() {
        this.notifyDataChanged();
    }

    // Selects the row whose key is the given code; a code not in the list clears the selection.
    public final void moveTo(String key) {
        this.selectRecord(this.find(key));
    }

    // Another name the callers use for setFilterText.
    public final void applyFilter(String filter) {
        this.setFilterText(filter);
    }

    /**
     * Builds a comma-separated sort key: sprspecific_defaultindex ASC first when the table groups
     * rows, then orderByPrimary and orderBySecondary, skipping null or empty parts. E.g. grouping
     * with primary name and no secondary gives sprspecific_defaultindex ASC,name; with nothing set
     * an empty string is passed.
     */
    public final void applyOrderBy() {
        String orderBy = "";
        if (this.sourceTable.groupingEnabled) {
            orderBy = "sprspecific_defaultindex ASC";
        }

        if (this.orderByPrimary != null && !this.orderByPrimary.isEmpty()) {
            if (!orderBy.isEmpty()) {
                orderBy = orderBy + ",";
            }

            orderBy = orderBy + this.orderByPrimary;
        }

        if (this.orderBySecondary != null && !this.orderBySecondary.isEmpty()) {
            if (!orderBy.isEmpty()) {
                orderBy = orderBy + ",";
            }

            orderBy = orderBy + this.orderBySecondary;
        }

        super.setIndexKey(orderBy);
    }

    /**
     * Empty text is treated as null. When the primary part is unchanged nothing is reapplied;
     * otherwise both parts are ANDed in parentheses, e.g. a and b give (a) AND (b), a lone part
     * goes alone, and none passes null.
     */
    @Override
    public final void setFilterText(String filter) {
        if (filter != null && filter.isEmpty()) {
            filter = null;
        }

        // A non-null primary never equals null, so clearing a set filter still gets through this
        // check.
        if (this.filterPrimary == null && filter == null
                || this.filterPrimary != null && this.filterPrimary.equals(filter)) {
            return;
        }

        this.filterPrimary = filter;
        if (this.filterPrimary != null && this.filterSecondary != null) {
            super.setFilterText(
                    "(" + this.filterPrimary + ") AND (" + this.filterSecondary + ")");
        } else if (this.filterPrimary != null) {
            super.setFilterText(this.filterPrimary);
        } else if (this.filterSecondary != null) {
            super.setFilterText(this.filterSecondary);
        } else {
            super.setFilterText(null);
        }
    }

    /**
     * Same combination as setFilterText, but passed to the inherited setFilter.
     */
    @Override
    public final void setFilter(String filter) {
        if (filter != null && filter.isEmpty()) {
            filter = null;
        }

        if (this.filterPrimary == null && filter == null
                || this.filterPrimary != null && this.filterPrimary.equals(filter)) {
            return;
        }

        this.filterPrimary = filter;
        if (this.filterPrimary != null && this.filterSecondary != null) {
            super.setFilter("(" + this.filterPrimary + ") AND (" + this.filterSecondary + ")");
        } else if (this.filterPrimary != null) {
            super.setFilter(this.filterPrimary);
        } else if (this.filterSecondary != null) {
            super.setFilter(this.filterSecondary);
        } else {
            super.setFilter(null);
        }
    }

    /**
     * Changes the second part and reapplies the combination, always through the inherited
     * setFilter.
     */
    public final void setFilterSecondary(String filter) {
        if (filter != null && filter.isEmpty()) {
            filter = null;
        }

        if (this.filterSecondary == null && filter == null
                || this.filterSecondary != null && this.filterSecondary.equals(filter)) {
            return;
        }

        this.filterSecondary = filter;
        if (this.filterPrimary != null && this.filterSecondary != null) {
            super.setFilter(
                    "(" + this.filterPrimary + ") AND (" + this.filterSecondary + ")");
        } else if (this.filterPrimary != null) {
            super.setFilter(this.filterPrimary);
        } else if (this.filterSecondary != null) {
            super.setFilter(this.filterSecondary);
        } else {
            super.setFilter(null);
        }
    }

    /**
     * Adapters for one grid: the primary is built with false and the secondary with true as
     * GLDataAdapter's last argument; the secondary exists only while the grid shows a row header.
     */
    public final class GridBinding {
        private GridSetAdapter outer = GridSetAdapter.this;
        public GLDataAdapter primaryView = null;
        public GLDataAdapter secondaryView = null;

        public GridBinding(GLGrid grid, DataTable comboField) {
            this.primaryView = new GLDataAdapter(grid, comboField, false);
            if (!grid.rowHeaderType.equals(GLGrid.RowHeaderType.None)) {
                this.secondaryView = new GLDataAdapter(grid, comboField, true);
            }

        }
    }
}
