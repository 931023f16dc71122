/*
 * Static pass-through that reads one axis value of a MotionEvent.
 */
package app.ui;

import android.view.MotionEvent;

class AxisValueCompat {

    static float getAxisValue(MotionEvent event, int axis) {
        return event.getAxisValue(axis);
    }
}
