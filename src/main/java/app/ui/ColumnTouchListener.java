/*
 * Turns touches on a grid column header into resize, sort and move gestures, keeping the gesture
 * state (drag action, pressed column, start and last X, scroll position) in the ColumnScroller it
 * was built with. Down picks the column under the finger and chooses Resize near its right edge,
 * otherwise Sort. Move either resizes live or, past a slop distance, turns Sort into Move. Up
 * applies the sort cycle or reorders columns, then resets the action to Up.
 */
package app.ui;

import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import net.cyneno.global2mobile.Controls.GLGrid;

/**
 * Handles drag, resize, move and sort gestures on the grid's column header.
 */
public final class ColumnTouchListener implements View.OnTouchListener {

	/**
	 * The grid is reached as this scroller's grandparent view.
	 */
	private GLGrid.ColumnScroller scroller;

	public ColumnTouchListener(final GLGrid.ColumnScroller scroller) {
		this.scroller = scroller;
	}

	@Override
	public final boolean onTouch(View view, final MotionEvent event) {
		GLGrid grid = (GLGrid) this.scroller.getParent().getParent();
		GLDataAdapter dataAdapter = (GLDataAdapter) grid.listLeft.getAdapter();
		// Masking with 255 keeps only the action code, so pointer bits do not hide down (0), up
		// (1) and move (2).
		switch (event.getAction() & 255) {
		case (0): {
			GLGrid.ColumnScroller.setDragAction(this.scroller, GLGrid.DragAction.Down);
			// Padding widens hit areas: a column is hit from mp left of its start to mp past its
			// right edge, or 2*mp for the last visible column.
			int mp = PrintConfig.columnPadding;
			float headLeft = grid.headerLeft.getHeight();
			float dx = grid.headerLeft.offset;
			// Touches below the header height only set Down, which still makes onTouch return
			// true.
			if (!(event.getY() <= headLeft)) break;
			if (dx == 0.0F) dx = event.getX();
			// Counts visible columns whose right edge, less the left margin, lies left of dx,
			// stopping at the first that reaches dx.
			int idx = 0;
			for (int i = 0; i < grid.columns.size(); i++) {
				GLGrid.GLGridColumn column = grid.columns.get(i);
				if (column.visible) {
					if (dx > column.getLeft() + column.getLayoutParams().width
							- column.marginLeft) {
						idx++;
					} else {
						break;
					}
				}
			}
			// Stepping back one lets the previous column's widened area catch a touch just past
			// the boundary. Example: columns 0–100 and 100–200, mp 10, dx 105: idx becomes 1 then
			// 0, column 0 has endX 110, and 105 ≥ 90 selects Resize on it.
			if (idx > 0) {
				idx--;
			}
			for (int i = idx; i < grid.columns.size(); i++) {
				GLGrid.GLGridColumn column = grid.columns.get(i);
				if (column.visible) {
					int endX;
					// The column's left edge becomes the scroll position, used by the hit tests
					// and later as the column start for resizing.
					GLGrid.ColumnScroller.setScrollPosition(this.scroller, column.getLeft());
					int ww = column.getLayoutParams().width;
					GLGrid.GLGridColumn lastColumn = null;
					for (GLGrid.GLGridColumn candidate : grid.columns) {
						if (candidate.visible) {
							lastColumn = candidate;
						}
					}
					if (column.equals(lastColumn)) {
						endX = GLGrid.ColumnScroller.getScrollPosition(this.scroller) + ww
								+ mp * 2;
					}
					else {
						endX = GLGrid.ColumnScroller.getScrollPosition(this.scroller) + ww + mp;
					}
					if (dx >= GLGrid.ColumnScroller.getScrollPosition(this.scroller) - mp
							&& dx <= endX) {
						grid.listLeft.getAdapter();
						GLGrid.ColumnScroller.setPressedColumn(this.scroller, column);
						// Within mp of the right edge a resize starts; lastX keeps the gap between
						// the hit position and raw X so moves track from the same point.
						if (dx >= GLGrid.ColumnScroller.getScrollPosition(this.scroller) + ww - mp
								&& dx <= endX) {
							GLGrid.ColumnScroller.setDragAction(this.scroller, GLGrid.DragAction.Resize);
							GLGrid.ColumnScroller.setStartX(this.scroller, event.getX());
							GLGrid.ColumnScroller.setLastX(this.scroller, dx - GLGrid.ColumnScroller.getStartX(this.scroller));
							break;
						}
						// Any other hit is a Sort tap, shown pressed, which the move case may turn
						// into a Move.
						GLGrid.ColumnScroller.setDragAction(this.scroller, GLGrid.DragAction.Sort);
						GLGrid.ColumnScroller.setStartX(this.scroller, event.getX());
						GLGrid.ColumnScroller.getPressedColumn(this.scroller).setPressed();
						break;
					}
				}
			}
			break;
		}
		case (1):
			// A released Sort tap cycles the order None, Ascending, Descending, then None again.
			if (GLGrid.ColumnScroller.getDragAction(this.scroller) == GLGrid.DragAction.Sort) {
				switch (GLGrid.GLGridColumn.getSortOrder(GLGrid.ColumnScroller.getPressedColumn(this.scroller))) {
				case None:
					GLGrid.ColumnScroller.getOwnerGrid(this.scroller).setSortOrder(GLGrid.ColumnScroller.getPressedColumn(this.scroller).name, DataTable.SortOrder.Ascending);
					break;
				case Ascending:
					GLGrid.ColumnScroller.getOwnerGrid(this.scroller).setSortOrder(GLGrid.ColumnScroller.getPressedColumn(this.scroller).name, DataTable.SortOrder.Descending);
					break;
				case Descending:
					GLGrid.ColumnScroller.getOwnerGrid(this.scroller).setSortOrder(GLGrid.ColumnScroller.getPressedColumn(this.scroller).name, DataTable.SortOrder.None);
					break;
				}
				GLGrid.ColumnScroller.getPressedColumn(this.scroller).setUnPressed();
			}
			else if (GLGrid.ColumnScroller.getDragAction(this.scroller) == GLGrid.DragAction.Move) {
				float dx = grid.headerLeft.offset;
				GLGrid.ColumnScroller.setLastX(this.scroller, dx - GLGrid.ColumnScroller.getStartX(this.scroller));
				GLGrid.GLGridColumn tmpColumn = GLGrid.ColumnScroller.findColumnAt(this.scroller, grid, event.getX());
				if (!(tmpColumn == null || tmpColumn == GLGrid.ColumnScroller.getPressedColumn(this.scroller))) {
					// When the pressed column sits just left of the target, the two are exchanged
					// so the target is moved before it, swapping the neighbours.
					if (grid.columns.indexOf(GLGrid.ColumnScroller.getPressedColumn(this.scroller)) < grid.columns.indexOf(tmpColumn)
							&& grid.columns.indexOf(GLGrid.ColumnScroller.getPressedColumn(this.scroller)) == grid.columns.indexOf(tmpColumn) - 1) {
						GLGrid.GLGridColumn column = GLGrid.ColumnScroller.getPressedColumn(this.scroller);
						GLGrid.ColumnScroller.setPressedColumn(this.scroller, tmpColumn);
						tmpColumn = column;
					}
					// Moving right, each column between them takes its left neighbour's index
					// value. Example: index values 0,1,2, pressed at 0, target at 2: position 1
					// gets 0, pressed gets 1, and it is reinserted just before the target.
					if (grid.columns.indexOf(GLGrid.ColumnScroller.getPressedColumn(this.scroller)) < grid.columns.indexOf(tmpColumn)) {
						int index = GLGrid.ColumnScroller.getPressedColumn(this.scroller).index;
						for (int i = grid.columns.indexOf(GLGrid.ColumnScroller.getPressedColumn(this.scroller)) + 1; i < grid.columns.indexOf(tmpColumn); i++) {
							int temp = grid.columns.get(i).index;
							grid.columns.get(i).index = index;
							index = temp;
						}
						GLGrid.ColumnScroller.getPressedColumn(this.scroller).index = index;
					}
					else {
						// Moving left, columns from the left neighbour down to the target shift
						// their index values right, so the pressed column takes the target's old
						// value and lands in its place.
						int index = GLGrid.ColumnScroller.getPressedColumn(this.scroller).index;
						for (int i = grid.columns.indexOf(GLGrid.ColumnScroller.getPressedColumn(this.scroller)) - 1; i >= grid.columns.indexOf(tmpColumn); i--) {
							int temp = grid.columns.get(i).index;
							grid.columns.get(i).index = index;
							index = temp;
						}
						GLGrid.ColumnScroller.getPressedColumn(this.scroller).index = index;
					}
					// Header view and list are changed in the same order, so both insert at the
					// target's position after removal and stay aligned.
					grid.headerLeft.removeView(GLGrid.ColumnScroller.getPressedColumn(this.scroller));
					grid.columns.remove(GLGrid.ColumnScroller.getPressedColumn(this.scroller));
					grid.headerLeft.addView(GLGrid.ColumnScroller.getPressedColumn(this.scroller), grid.columns.indexOf(tmpColumn));
					grid.columns.add(grid.columns.indexOf(tmpColumn), GLGrid.ColumnScroller.getPressedColumn(this.scroller));
					// Only the new first column gets no left margin.
					for (int i = 0; i < grid.columns.size(); i++) {
						LinearLayout.LayoutParams hp = (LinearLayout.LayoutParams) grid.columns.get(i).getLayoutParams();
						if (i == 0) hp.setMargins(0, 0, 0, 1);
						else hp.setMargins(1, 0, 0, 1);
					}
					dataAdapter.notifyDataSetChanged();
					tmpColumn.setUnPressed();
				}
				GLGrid.ColumnScroller.getPressedColumn(this.scroller).setUnPressed();
			}
			// Every release ends with Up, so onTouch returns false, and the header offset is
			// cleared.
			GLGrid.ColumnScroller.setDragAction(this.scroller, GLGrid.DragAction.Up);
			grid.headerLeft.offset = 0;
			break;
		case (2):
			// 20 sp converted to pixels, so the Move threshold scales with density and font scale.
			int touchSlop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
					this.scroller.getResources().getDisplayMetrics());
			if (GLGrid.ColumnScroller.getDragAction(this.scroller) == GLGrid.DragAction.Resize) {
				// Width is raw X plus lastX minus the column start; e.g. start 100, lastX 0,
				// finger at 180 gives 80, applied only above PrintConfig.minColumnWidth.
				int newColWidth = (int) (event.getX() + GLGrid.ColumnScroller.getLastX(this.scroller)) - GLGrid.ColumnScroller.getScrollPosition(this.scroller);
				if (newColWidth > PrintConfig.minColumnWidth) {
					GLGrid.ColumnScroller.getPressedColumn(this.scroller).setWidth(
							(int) (event.getX() + GLGrid.ColumnScroller.getLastX(this.scroller)) - GLGrid.ColumnScroller.getScrollPosition(this.scroller));
					dataAdapter.notifyDataSetChanged();
				}
				break;
			}
			if (GLGrid.ColumnScroller.getDragAction(this.scroller) == GLGrid.DragAction.Sort
					&& Math.abs(GLGrid.ColumnScroller.getStartX(this.scroller) - event.getX()) > touchSlop) {
				GLGrid.ColumnScroller.setDragAction(this.scroller, GLGrid.DragAction.Move);
				break;
			}
			break;
		default:
			break;
		}
		return !(GLGrid.ColumnScroller.getDragAction(this.scroller) == GLGrid.DragAction.Up);
	}
}
