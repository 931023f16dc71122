/*
 * Animation listener that reacts only when an animation ends, calling SwipeRefreshLayout's static
 * ʽ on the layout unless ʼ returns true for it; start and repeat do nothing.
 */
package app.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.animation.Animation;

public final class SwipeRefreshAnimationListener implements Animation.AnimationListener {
    final SwipeRefreshLayout layout;

    public SwipeRefreshAnimationListener(SwipeRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (!SwipeRefreshLayout.ʼ(layout)) {
            SwipeRefreshLayout.ʽ(layout);
        }

    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
