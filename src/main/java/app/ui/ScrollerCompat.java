/*
 * Version-dependent scroller facade. The constructor picks one ScrollerImpl from the API level,
 * and that impl creates the underlying scroller, which is kept untyped. Every public method passes
 * that object back to the same impl, which matters because BaseImpl casts it to Scroller and
 * Api9Impl to OverScroller. Velocity is real only from API 14 on. Below API 9, springBack does
 * nothing and fling ignores overscroll.
 */
package app.ui;

import android.content.Context;
import android.os.Build;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public final class ScrollerCompat {
    /**
     * Chosen once in the constructor; it decides which class the scroller field holds.
     */
    ScrollerImpl impl;

    /**
     * A Scroller below API 9 and an OverScroller from API 9 up; only impl may cast it.
     */
    Object scroller;

    /**
     * The only way to build one, since the constructor is private; it passes the device's SDK
     * level.
     */
    public static ScrollerCompat create(Context context, Interpolator interpolator) {
        return new ScrollerCompat(Build.VERSION.SDK_INT, context, interpolator);
    }

    /**
     * The checks run from the highest level down, so the first match wins: level 16 picks
     * Api14Impl, 10 picks Api9Impl and 8 picks BaseImpl.
     */
    private ScrollerCompat(int apiVersion, Context context, Interpolator interpolator) {
        if (apiVersion >= 14) {
            impl = new Api14Impl();
        }
        else if (apiVersion >= 9) {
            impl = new Api9Impl();
        }
        else {
            impl = new BaseImpl();
        }

        // Created after impl is set because the impl decides the scroller class.
        scroller = impl.create(context, interpolator);
    }

    public final boolean isFinished2() {
        return impl.isFinished(scroller);
    }

    public final int getCurrX2() {
        return impl.getCurrX(scroller);
    }

    public final int getCurrY2() {
        return impl.getCurrY(scroller);
    }

    public final int getFinalX2() {
        return impl.getFinalX(scroller);
    }

    public final int getFinalY2() {
        return impl.getFinalY(scroller);
    }

    /**
     * Returns 0 below API 14, whatever the motion.
     */
    public final float getCurrVelocity() {
        return impl.getCurrVelocity(scroller);
    }

    /**
     * Call this on each frame before reading getCurrX2 or getCurrY2; it returns false once the
     * animation has ended.
     */
    public final boolean computeScrollOffset2() {
        return impl.computeScrollOffset(scroller);
    }

    /**
     * Stops the animation, and the platform scrollers move the current position to the final one.
     */
    public final void abortAnimation2() {
        impl.abortAnimation(scroller);
    }

    /**
     * Scroll with the default duration from (startX, startY) by (dx, dy); a start of 0 with dx 300
     * gives a final X of 300.
     */
    public final void startScroll3(int startX, int startY, int dx, int dy) {
        impl.startScroll(scroller, startX, startY, dx, dy);
    }

    public final void startScroll2(int startX, int startY, int dx, int dy, int duration) {
        impl.startScroll(scroller, startX, startY, dx, dy, duration);
    }

    /**
     * overX and overY reach the scroller only from API 9 up.
     */
    public final void fling2(int startX, int startY, int velocityX, int velocityY, int minX,
            int maxX, int minY, int maxY, int overX, int overY) {
        impl.fling(scroller, startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX,
                overY);
    }

    /**
     * Always false below API 9, where no spring-back exists.
     */
    public final boolean springBack(int startX, int startY, int minX, int maxX, int minY, int maxY)
    {
        return impl.springBack(scroller, startX, startY, minX, maxX, minY, maxY);
    }

    /**
     * One implementation per API range; each method receives the object that the same
     * implementation's create returned.
     */
    static interface ScrollerImpl {
        public Object create(Context context, Interpolator interpolator);
        public boolean isFinished(Object scroller);
        public int getCurrX(Object scroller);
        public int getCurrY(Object scroller);
        public float getCurrVelocity(Object scroller);
        public boolean computeScrollOffset(Object scroller);
        public void abortAnimation(Object scroller);
        public void startScroll(Object scroller, int startX, int startY, int dx, int dy);
        public void startScroll(Object scroller, int startX, int startY, int dx, int dy,
                                int duration);
        public void fling(Object scroller, int startX, int startY, int velocityX, int velocityY,
                          int minX, int maxX, int minY, int maxY, int overX, int overY);
        public int getFinalX(Object scroller);
        public int getFinalY(Object scroller);
        public boolean springBack(Object scroller, int startX, int startY, int minX, int maxX,
                                  int minY, int maxY);
    }

    /**
     * Backs API levels below 9 with android.widget.Scroller, which has no overscroll or
     * spring-back.
     */
    static class BaseImpl implements ScrollerImpl {
        @Override
        public Object create(Context context, Interpolator interpolator) {
            if (interpolator != null) {
                return new Scroller(context, interpolator);
            }
            else {
                return new Scroller(context);
            }
        }

        @Override
        public boolean isFinished(Object scroller) {
            return ((Scroller) scroller).isFinished();
        }

        @Override
        public int getCurrX(Object scroller) {
            return ((Scroller) scroller).getCurrX();
        }

        @Override
        public int getCurrY(Object scroller) {
            return ((Scroller) scroller).getCurrY();
        }

        /**
         * Velocity is not available here, so 0 is returned whatever the motion.
         */
        @Override
        public float getCurrVelocity(Object scroller) {
            return 0;
        }

        @Override
        public boolean computeScrollOffset(Object scroller) {
            return ((Scroller) scroller).computeScrollOffset();
        }

        @Override
        public void abortAnimation(Object scroller) {
            ((Scroller) scroller).abortAnimation();
        }

        @Override
        public void startScroll(Object scroller, int startX, int startY, int dx, int dy) {
            ((Scroller) scroller).startScroll(startX, startY, dx, dy);
        }

        @Override
        public void startScroll(Object scroller, int startX, int startY, int dx, int dy,
                int duration) {
            ((Scroller) scroller).startScroll(startX, startY, dx, dy, duration);
        }

        @Override
        public void fling(Object scroller, int startX, int startY, int velocityX, int velocityY,
                int minX, int maxX, int minY, int maxY, int overX, int overY) {
            // Scroller has no overscroll; overX and overY are dropped.
            ((Scroller) scroller).fling(startX, startY, velocityX, velocityY,
                    minX, maxX, minY, maxY);
        }

        @Override
        public int getFinalX(Object scroller) {
            return ((Scroller) scroller).getFinalX();
        }

        @Override
        public int getFinalY(Object scroller) {
            return ((Scroller) scroller).getFinalY();
        }

        /**
         * There is no spring-back here; false tells the caller that no animation was started.
         */
        @Override
        public boolean springBack(Object scroller, int startX, int startY, int minX, int maxX,
                                  int minY, int maxY) {
            return false;
        }
    }

    /**
     * Backs API 9 and up through OverScrollerWrapper, so its scroller is an OverScroller.
     */
    static class Api9Impl implements ScrollerImpl {
        @Override
        public Object create(Context context, Interpolator interpolator) {
            return OverScrollerWrapper.create(context, interpolator);
        }

        @Override
        public boolean isFinished(Object scroller) {
            return OverScrollerWrapper.isFinished3(scroller);
        }

        @Override
        public int getCurrX(Object scroller) {
            return OverScrollerWrapper.getCurrX3(scroller);
        }

        @Override
        public int getCurrY(Object scroller) {
            return OverScrollerWrapper.getCurrY3(scroller);
        }

        /**
         * Returns 0; Api14Impl overrides this with a real reading.
         */
        @Override
        public float getCurrVelocity(Object scroller) {
            return 0;
        }

        @Override
        public boolean computeScrollOffset(Object scroller) {
            return OverScrollerWrapper.computeScrollOffset3(scroller);
        }

        @Override
        public void startScroll(Object scroller, int startX, int startY, int dx, int dy) {
            OverScrollerWrapper.startScroll5(scroller, startX, startY, dx, dy);
        }

        @Override
        public void startScroll(Object scroller, int startX, int startY, int dx, int dy,
                int duration) {
            OverScrollerWrapper.startScroll4(scroller, startX, startY, dx, dy, duration);
        }

        /**
         * Passes the overscroll distances through, unlike BaseImpl.
         */
        @Override
        public void fling(Object scroller, int startX, int startY, int velocityX, int velocityY,
                int minX, int maxX, int minY, int maxY, int overX, int overY) {
            OverScrollerWrapper.fling3(scroller, startX, startY, velocityX, velocityY,
                    minX, maxX, minY, maxY, overX, overY);
        }

        @Override
        public void abortAnimation(Object scroller) {
            OverScrollerWrapper.abortAnimation3(scroller);
        }

        @Override
        public int getFinalX(Object scroller) {
            return OverScrollerWrapper.getFinalX3(scroller);
        }

        @Override
        public int getFinalY(Object scroller) {
            return OverScrollerWrapper.getFinalY3(scroller);
        }

        @Override
        public boolean springBack(Object scroller, int startX, int startY, int minX, int maxX,
                                  int minY, int maxY) {
            return OverScrollerWrapper.springBack2(scroller, startX, startY, minX, maxX, minY, maxY);
        }
    }

    /**
     * Same as Api9Impl except getCurrVelocity, which reads the velocity through ScrollerCompat2.
     */
    static class Api14Impl extends Api9Impl {

        @Override
        public float getCurrVelocity(Object scroller) {
            return ScrollerCompat2.getVelocity(scroller);
        }
    }
}
