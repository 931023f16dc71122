/*
 * On each frame, passes the layout and 1 - interpolatedTime to a static SwipeRefreshLayout member,
 * so the value falls from 1 at the start to 0 at the end.
 */
package app.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class SwipeRefreshAnimation extends Animation {

    final SwipeRefreshLayout layout;

    public SwipeRefreshAnimation(SwipeRefreshLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        SwipeRefreshLayout.ˊ(this.layout, 1.0f - interpolatedTime);
    }
}
