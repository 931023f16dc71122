/*
 * Animation that moves a SwipeRefreshLayout value from the one read via ʾ toward zero, also
 * passing interpolated time to ˋ each frame.
 */
package app.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class SwipeRefreshResetAnimation extends Animation {

    final SwipeRefreshLayout refreshLayout;

    public SwipeRefreshResetAnimation(SwipeRefreshLayout layout) {
        super();
        this.refreshLayout = layout;
    }

    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        // The target works out to start × (1 − t): for start 40 and t 0.25, delta is −10 and
        // target 30; at t 1 it reaches 0.
        float negatedStart = -SwipeRefreshLayout.ʾ(this.refreshLayout);
        float delta = negatedStart * interpolatedTime;
        float start = SwipeRefreshLayout.ʾ(this.refreshLayout);
        float target = start + delta;
        SwipeRefreshLayout.ˊ(this.refreshLayout, target);
        // As in SwipeRefreshProgressAnimation, the interpolated time also goes to ˋ.
        SwipeRefreshLayout.ˋ(this.refreshLayout, interpolatedTime);
    }
}
