/*
 * Animation whose only per-frame work is passing the interpolated time to SwipeRefreshLayout's
 * static method ˋ for the stored layout.
 */
package app.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class SwipeRefreshProgressAnimation extends Animation {

    final SwipeRefreshLayout refreshLayout;

    public SwipeRefreshProgressAnimation(SwipeRefreshLayout layout) {
        super();
        this.refreshLayout = layout;
    }

    /**
     * The Transformation is left untouched, so any visible effect comes from the layout call.
     */
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        SwipeRefreshLayout.ˋ(this.refreshLayout, interpolatedTime);
    }
}
