package app.ui;

/**
 * Redraws the grids of a GridSetAdapter after its rows were sorted.
 */
final class ListBinder implements ListBinder2 {
    private GridSetAdapter adapter;

    ListBinder(GridSetAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void refresh() {
        this.adapter.notifyDataChanged();
    }
}
