/*
 * Static pass-throughs to MotionEvent's multi-pointer accessors.
 */
package app.ui;

import android.view.MotionEvent;

class MotionEventCompat2 {

    /**
     * Maps a stable pointer id to its current index, or -1 if the id is absent. getX, getY and
     * getPointerId take that index, not the id.
     */
    public static int findPointerIndex(MotionEvent event, int pointerId) {
        return event.findPointerIndex(pointerId);
    }

    public static int getPointerId(MotionEvent event, int pointerIndex) {
        return event.getPointerId(pointerIndex);
    }

    public static float getX(MotionEvent event, int pointerIndex) {
        return event.getX(pointerIndex);
    }

    public static float getY(MotionEvent event, int pointerIndex) {
        return event.getY(pointerIndex);
    }

    public static int getPointerCount(MotionEvent event) {
        return event.getPointerCount();
    }
}
