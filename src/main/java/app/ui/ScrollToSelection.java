package app.ui;

/**
 * Scrolls the lists of one grid binding to the selected row; posted to the UI thread.
 */
final class ScrollToSelection implements Runnable {
    private GridSetAdapter adapter;
    private GridSetAdapter.GridBinding binding;

    ScrollToSelection(GridSetAdapter adapter, GridSetAdapter.GridBinding binding) {
        this.adapter = adapter;
        this.binding = binding;
    }

    @Override
    public final void run() {
        int index = this.adapter.getSelectedIndex();
        if (this.binding.primaryView.grid.listLeft.getFirstVisiblePosition() > index
                || this.binding.primaryView.grid.listLeft.getLastVisiblePosition() < index) {
            this.binding.primaryView.grid.listLeft.setSelection(index);
        }
        if (this.binding.secondaryView != null
                && (this.binding.secondaryView.grid.listRight.getFirstVisiblePosition() > index
                || this.binding.secondaryView.grid.listRight.getLastVisiblePosition() < index)) {
            this.binding.secondaryView.grid.listRight.setSelection(index);
        }
    }
}
