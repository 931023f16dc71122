/*
 * Keeps two paired grid lists scrolling together. The grid field's leftPane and rightPane record
 * which view owns the current gesture. The first view touched while no owner is set becomes
 * leftPane, and only its events are forwarded, with the outer grid flagged as forwarding.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

import net.cyneno.global2mobile.Controls.GLGrid;

/**
 * Препраща touch събитията към свързания списък на грида.
 */
public final class GridTouchListener implements View.OnTouchListener {
    private GLGrid.GLGridList gridList;

    public GridTouchListener(GLGrid.GLGridList gridList) {
        this.gridList = gridList;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // With no paired list there is nothing to sync, so the event passes through untouched.
        if (this.gridList.pairedList != null) {
            if (GLGrid.GLGridList.getGridField(this.gridList).leftPane == null) {
                GLGrid.GLGridList.getGridField(this.gridList).leftPane = v;
            }
            if (v == GLGrid.GLGridList.getGridField(this.gridList).leftPane) {
                GLGrid.GLGridList.getOuterGrid(this.gridList).forwardingTouch = true;
                this.gridList.pairedList.dispatchTouchEvent(event);
                // 1 is MotionEvent.ACTION_UP: the gesture has ended, so this view becomes
                // rightPane and leftPane is freed for the next touch.
                if (event.getAction() == 1) {
                    GLGrid.GLGridList.getGridField(this.gridList).rightPane = v;
                    GLGrid.GLGridList.getGridField(this.gridList).leftPane = null;
                }
                // 3 is ACTION_CANCEL, so neither pane keeps ownership.
                if (event.getAction() == 3) {
                    GLGrid.GLGridList.getGridField(this.gridList).rightPane = null;
                    GLGrid.GLGridList.getGridField(this.gridList).leftPane = null;
                }
            }
            // Runs after every event while a paired list exists, including events from a view that
            // does not own the gesture.
            GLGrid.GLGridList.getGridField(this.gridList).reEqualizeScreen();
        }
        // Returning false leaves the event unconsumed, so the touched view still handles it too.
        return false;
    }
}
