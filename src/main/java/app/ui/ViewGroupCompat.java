/*
 * Chooses a ViewGroup helper once, in the static initializer, by SDK_INT, and routes
 * setSplitEnabled through it. Below API 11 the call does nothing. From API 11 on, the flag goes to
 * ViewGroupCompatJB, which sets motion-event splitting on the group.
 */
package app.ui;

import android.os.Build;
import android.view.ViewGroup;

public final class ViewGroupCompat {
    static ViewGroupCompatImpl impl;

    interface ViewGroupCompatImpl {

        void setSplitEnabled(ViewGroup vg, boolean z);
    }

    static class BaseImpl implements ViewGroupCompatImpl {

        @Override
        public void setSplitEnabled(ViewGroup vg, boolean z) {
        }
    }

    static class Api11Impl extends BaseImpl {

        @Override
        public void setSplitEnabled(ViewGroup vg, boolean z) {
            ViewGroupCompatJB.setMotionEventSplittingEnabled(vg, z);
        }
    }

    /**
     * Api14Impl, Api18Impl and Api21Impl add nothing, so every level from API 11 up behaves like
     * Api11Impl.
     */
    static class Api14Impl extends Api11Impl {
    }

    static class Api18Impl extends Api14Impl {
    }

    static class Api21Impl extends Api18Impl {
    }

    static {
        // Checks run from the highest level down, so the first threshold the device meets decides
        // the implementation.
        if (Build.VERSION.SDK_INT >= 21) {
            impl = new Api21Impl();
        } else if (Build.VERSION.SDK_INT >= 18) {
            impl = new Api18Impl();
        } else if (Build.VERSION.SDK_INT >= 14) {
            impl = new Api14Impl();
        } else if (Build.VERSION.SDK_INT >= 11) {
            impl = new Api11Impl();
        } else {
            impl = new BaseImpl();
        }
    }

    public static void setSplitEnabled(ViewGroup vg, boolean z) {
        impl.setSplitEnabled(vg, z);
    }
}
