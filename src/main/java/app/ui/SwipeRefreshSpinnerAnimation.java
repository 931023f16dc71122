/*
 * Animation that on each frame computes an offset toward a target, passes it to
 * SwipeRefreshLayout's static ˋ, and sets a stored value to 1 minus the animation time.
 */
package app.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class SwipeRefreshSpinnerAnimation extends Animation {
    final SwipeRefreshLayout layout;

    public SwipeRefreshSpinnerAnimation(SwipeRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        int endTarget;
        // Unless ͺ is true for the layout, the target is ι minus the absolute value of the
        // layout's ˋ field.
        if (!SwipeRefreshLayout.ͺ(layout)) {
            endTarget = (int) (SwipeRefreshLayout.ι(layout) - Math.abs(layout.ˋ));
        } else {
            endTarget = (int) SwipeRefreshLayout.ι(layout);
        }

        // The offset is relative to the current top from ᐝ(layout).getTop(): e.g. start 0, target
        // 100, time 0.5 and top 30 give 0 + 50 - 30 = 20.
        int offset = layout.ˊ + (int) ((endTarget - layout.ˊ) * interpolatedTime) - SwipeRefreshLayout.ᐝ(layout).getTop();
        SwipeRefreshLayout.ˋ(layout, offset);
        u14ea.if_ state;
        float scale;
        // The value is written, and invalidateDrawable called, only when it actually changes.
        if ((state = SwipeRefreshLayout.ˋ(layout).ˊ).ˑ != (scale = 1.0F - interpolatedTime)) {
            state.ˑ = scale;
            state.ˏ.invalidateDrawable(null);
        }

    }
}
