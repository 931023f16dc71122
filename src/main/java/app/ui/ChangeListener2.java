package app.ui;

/**
 * Called by a FilterableRowList after filtering: keeps the selection of the GridSetAdapter in range
 * and redraws its grids.
 */
class ChangeListener2 {
    private GridSetAdapter adapter;

    ChangeListener2(GridSetAdapter adapter) {
        this.adapter = adapter;
    }

    final void onChanged() {
        this.adapter.getSelectedIndex();
        this.adapter.notifyDataChanged();
    }
}
