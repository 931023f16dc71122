package app.ui;

import android.widget.AbsListView;

import net.cyneno.global2mobile.Controls.GLGrid;

/**
 * Keeps a grid's two lists at the same scroll position: when one list's first visible row moves
 * away from its pair's, both are realigned after the scroll.
 */
public final class ListScrollListener implements AbsListView.OnScrollListener {
    GLGrid.GLGridList gridList;

    public ListScrollListener(GLGrid.GLGridList gridList) {
        this.gridList = gridList;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Aligned lists post nothing, so the realignment does not trigger itself again.
        if (this.gridList.pairedList != null
                && this.gridList.pairedList.getFirstVisiblePosition() != firstVisibleItem) {
            this.gridList.post(new ScrollSyncRunnable(this));
        }
    }
}
