/*
 * Static helpers that create an OverScroller and operate on it while callers hold it only as
 * Object. Each helper casts its argument back to OverScroller, so passing anything else throws
 * ClassCastException. ScrollerCompat's Api9Impl calls these for every operation except velocity.
 */
package app.ui;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

class OverScrollerWrapper {

    /**
     * A null interpolator selects the constructor without one, so OverScroller falls back to its
     * default interpolation.
     */
    public static Object create(Context context, Interpolator interpolator) {
        if (interpolator != null) {
            return new OverScroller(context, interpolator);
        }
        else {
            return new OverScroller(context);
        }
    }

    public static boolean isFinished3(Object scroller) {
        return ((OverScroller) scroller).isFinished();
    }

    public static int getCurrX3(Object scroller) {
        return ((OverScroller) scroller).getCurrX();
    }

    public static int getCurrY3(Object scroller) {
        return ((OverScroller) scroller).getCurrY();
    }

    /**
     * Advances the animation to the current time and returns true while it is still running; read
     * getCurrX3 and getCurrY3 afterwards for the new position.
     */
    public static boolean computeScrollOffset3(Object scroller) {
        return ((OverScroller) scroller).computeScrollOffset();
    }

    /**
     * Uses the platform default duration; startScroll4 takes an explicit duration in milliseconds.
     */
    public static void startScroll5(Object scroller, int startX, int startY, int dx, int dy) {
        ((OverScroller) scroller).startScroll(startX, startY, dx, dy);
    }

    public static void startScroll4(Object scroller, int startX, int startY, int dx, int dy,
            int duration) {
        ((OverScroller) scroller).startScroll(startX, startY, dx, dy, duration);
    }

    /**
     * overX and overY set how far past the min and max bounds the fling may travel.
     */
    public static void fling3(Object scroller, int startX, int startY, int velocityX, int velocityY,
            int minX, int maxX, int minY, int maxY, int overX, int overY) {
        ((OverScroller) scroller).fling(startX, startY, velocityX, velocityY,
                minX, maxX, minY, maxY, overX, overY);
    }

    public static void abortAnimation3(Object scroller) {
        ((OverScroller) scroller).abortAnimation();
    }

    /**
     * Position where the current scroll or fling will come to rest.
     */
    public static int getFinalX3(Object scroller) {
        return ((OverScroller) scroller).getFinalX();
    }

    public static int getFinalY3(Object scroller) {
        return ((OverScroller) scroller).getFinalY();
    }

    /**
     * Returns true when the start point lies outside the bounds and a spring-back was started. For
     * example, startX 120 with maxX 100 animates back to 100; a point already inside the bounds
     * returns false.
     */
    public static boolean springBack2(Object scroller, int startX, int startY, int minX, int maxX,
                                      int minY, int maxY) {
        return ((OverScroller) scroller).springBack(startX, startY, minX, maxX, minY, maxY);
    }
}
