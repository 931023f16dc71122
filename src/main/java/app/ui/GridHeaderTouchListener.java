/*
 * Touch handler for a grid header. On other header views, a press stores its X position in offset.
 * On the right header of a multi-select grid, a touch clears the selection if any rows are
 * selected, and otherwise selects every row. It then tells the multi-select listener once for each
 * row. It returns false, so the touch is not consumed.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import net.cyneno.global2mobile.Controls.GLGrid;

public final class GridHeaderTouchListener implements View.OnTouchListener {
    private GLGrid.GLGridHeader header;

    public GridHeaderTouchListener(GLGrid.GLGridHeader inputHeader) {
        this.header = inputHeader;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (!view.equals(GLGrid.GLGridHeader.getOuterGrid(this.header).headerRight)) {
            // Masking with 255 keeps the action code and drops pointer-index bits; 0 is a press.
            switch (event.getAction() & 255) {
            case 0:
                this.header.offset = event.getX();
                break;
            default:
                break;
            }
        } else if (GLGrid.getRowHeaderType(GLGrid.GLGridHeader.getOuterGrid(this.header))
                .equals(GLGrid.RowHeaderType.MultiSelect)) {
            // A null selection list counts as zero selected, which leads to the select-all branch.
            if ((GLGrid.GLGridHeader.getOuterGrid(this.header).selectedRows != null ? GLGrid.GLGridHeader
                    .getOuterGrid(this.header).selectedRows.size() : 0) > 0) {
                GLGrid.GLGridHeader.getOuterGrid(this.header).clearRows();
            } else {
                // select every row of the table
                GLGrid grid = GLGrid.GLGridHeader.getOuterGrid(this.header);
                List<DataRow> rows = GLGrid.GLGridHeader.getGrid(this.header).table.navigator.rows;
                // With no selection list nothing is added, but the refresh and listener calls
                // still run.
                if (grid.selectedRows != null) {
                    for (DataRow row : rows) {
                        grid.selectedRows.add(row);
                    }
                }
                if (grid.table != null) {
                    grid.table.navigator.notifyDataChanged();
                }
            }
            // Every row is reported, whether it was just selected or cleared.
            if (GLGrid.getMultiSelectListener(
                    GLGrid.GLGridHeader.getOuterGrid(this.header)) != null) {
                for (DataRow dataRow : GLGrid.GLGridHeader.getGrid(this.header).table.navigator.rows) {
                    GLGrid.getMultiSelectListener(
                            GLGrid.GLGridHeader.getOuterGrid(this.header))
                            .onSelectionChanged(dataRow);
                }
            }
        }
        return false;
    }
}
