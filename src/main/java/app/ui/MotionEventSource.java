/*
 * Static pass-through that returns the input source bits of a MotionEvent.
 */
package app.ui;

import android.view.MotionEvent;

class MotionEventSource {

    public static int getSource(MotionEvent event) {
        return event.getSource();
    }
}
