/*
 * Scrolls both halves of the grid, left and right, to the left list's first visible position at
 * the same pixel offset, so the two columns stay aligned.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLGrid;

final class ScrollSyncRunnable implements Runnable {
	private ListScrollListener lsl;

	ScrollSyncRunnable(ListScrollListener lsl) {
		this.lsl = lsl;
	}

	@Override
	public final void run() {
		int toptp;
		if (GLGrid.GLGridList.getGridField(lsl.gridList).listLeft.getChildAt(0) == null) {
			toptp = 0;
		} else {
			// The offset is the first child's top minus the top padding. For example, a top of 20
			// with padding 8 gives 12. An empty list uses 0.
			toptp = GLGrid.GLGridList.getGridField(lsl.gridList).listLeft.getChildAt(0).getTop() - GLGrid.GLGridList.getGridField(lsl.gridList).listLeft.getPaddingTop();
		}
		GLGrid.GLGridList.getGridField(lsl.gridList).listLeft.setSelectionFromTop(GLGrid.GLGridList.getGridField(lsl.gridList).listLeft.getFirstVisiblePosition(),
				toptp);
		GLGrid.GLGridList.getGridField(lsl.gridList).listRight.setSelectionFromTop(GLGrid.GLGridList.getGridField(lsl.gridList).listLeft.getFirstVisiblePosition(),
				toptp);
	}
}
