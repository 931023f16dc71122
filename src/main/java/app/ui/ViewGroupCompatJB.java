/*
 * Passes the split flag directly to ViewGroup.setMotionEventSplittingEnabled.
 */
package app.ui;

import android.view.ViewGroup;

class ViewGroupCompatJB {
    public static void setMotionEventSplittingEnabled(ViewGroup vg, boolean split) {
        vg.setMotionEventSplittingEnabled(split);
    }
}
