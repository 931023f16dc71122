/*
 * Handles item clicks on one list of a GLGrid and keeps the grid's state in step. A click may
 * toggle the row in the multiselect set and notify the selection listener, and it moves the
 * navigator to the clicked row. It also times repeated clicks on the same row to raise the outer
 * grid's double-click listener. The last touch time and pressed position are kept on the list
 * between clicks.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import net.cyneno.global2mobile.Controls.GLGrid;

public final class GridItemClickListener implements AdapterView.OnItemClickListener
{
    private GLGrid.GLGridList gridList;

    public GridItemClickListener(GLGrid.GLGridList list) {
        this.gridList = list;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapter, View source, int clickedPosition, long clickedId)
    {
        // The handler acts only when the grid's rightPane is the list paired with this one;
        // otherwise the click is ignored.
        if (GLGrid.GLGridList.getGridField(gridList).rightPane == GLGrid.GLGridList.getPairedList(this.gridList))
        {
            FormActivity3 uictx = (FormActivity3)GLGrid.GLGridList.getPairedList(this.gridList).getContext();
            // Inside a LookupActivity the keyboard is hidden, unless config keeps it open.
            if (uictx instanceof LookupActivity && !PrintConfig.keepKeyboard) {
                SettingsLoader.hideKeyboard(((LookupActivity) uictx).grid);
            }

            int pos = clickedPosition;

            // Toggling needs a valid row index and either the paired list being the outer grid's
            // right list or multiselect mode Allways.
            if (pos >= 0 && pos < GLGrid.GLGridList.getGridField(this.gridList).table.navigator.rows.size()
                    && (GLGrid.GLGridList.getPairedList(this.gridList).equals(GLGrid.GLGridList.getOuterGrid(this.gridList).listRight)
                    || GLGrid.GLGridList.getGridField(this.gridList).multiSelect.equals(GLGrid.MultiSelectMode.Allways))) {
                // An already selected row is removed and the view notified; any other row is added
                // through addRow. In both cases the listener, if set, receives the clicked row.
                if (GLGrid.GLGridList.getGridField(this.gridList).selectedRows.contains(GLGrid.GLGridList.getGridField(this.gridList).table.navigator.rows.get(pos))) {
                    // remove row from multiselect
                    GLGrid grid = GLGrid.GLGridList.getGridField(this.gridList);
                    DataRow row = GLGrid.GLGridList.getGridField(this.gridList).table.navigator.rows.get(pos);
                    if (grid.selectedRows != null) {
                        grid.selectedRows.remove(row);
                    }
                    if (grid.table != null) {
                        grid.table.navigator.notifyDataChanged();
                    }
                }
                else {
                    GLGrid.GLGridList.getGridField(this.gridList).addRow(GLGrid.GLGridList.getGridField(this.gridList).table.navigator.rows.get(pos));
                }
                if (GLGrid.getMultiSelectListener(GLGrid.GLGridList.getGridField(gridList)) != null) {
                    GLGrid.getMultiSelectListener(GLGrid.GLGridList.getGridField(gridList)).onSelectionChanged(GLGrid.GLGridList.getGridField(gridList).table.navigator.rows.get(pos));
                }
            }

            // The navigator moves only when the index changes; a repeat click on the same row just
            // notifies so the view redraws.
            if (GLGrid.GLGridList.getGridField(gridList).table.navigator.getSelectedIndex() != pos) {
                GLGrid.GLGridList.getGridField(gridList).table.navigator.selectIndex(pos);
            } else {
                GLGrid.GLGridList.getGridField(gridList).table.navigator.notifyDataChanged();
            }

            long clickedAtMilliseconds = System.currentTimeMillis();

            boolean keepSelect = PrintConfig.keepSelection;
            boolean keepQtySelect = PrintConfig.quickSelect;

            GLGrid outer = GLGrid.GLGridList.getOuterGrid(this.gridList);
            int mselCount = 0;
            // A null selection set counts as zero selected rows, so it never blocks a double
            // click.
            if (outer.selectedRows != null) {
                mselCount = outer.selectedRows.size();
            }

            // a second click on the same row within the interval counts as a double click
            if (mselCount == 0 && clickedAtMilliseconds - GLGrid.GLGridList.getLastTouchTime(gridList) < PrintConfig.doubleClickMillis
                    && GLGrid.GLGridList.getPressedPosition(gridList) == pos  && !keepSelect && !keepQtySelect) {
                // Clearing the time and position means a third quick click starts a new pair. For
                // example, with a limit of 400 ms, clicks on row 2 at 1000 and 1300 raise a double
                // click, while 1000 and 1500 make the second a new first click.
                GLGrid.GLGridList.setLastTouchTime(gridList, 0L);
                GLGrid.GLGridList.setPressedPosition(gridList, -1);
                if (GLGrid.getDoubleClickListener(GLGrid.GLGridList.getOuterGrid(gridList)) != null) {
                    GLGrid.getDoubleClickListener(GLGrid.GLGridList.getOuterGrid(gridList)).onClick();
                }
            } else {

                GLGrid.GLGridList.setLastTouchTime(gridList, clickedAtMilliseconds);
                GLGrid.GLGridList.setPressedPosition(gridList, pos);
            }

            // Price coloring is reapplied after every handled click.
            GLGrid.GLGridList.getGridField(gridList).applyPriceColoring();
        }
    }
}
