/*
 * Fades part of a SwipeRefreshLayout by interpolating an alpha from startAlpha to endAlpha on each
 * frame and setting it on the object that SwipeRefreshLayout.ˋ returns for the layout.
 */
package app.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class SwipeAlphaAnimation extends Animation
{
    final int endAlpha;
    final SwipeRefreshLayout refreshLayout;
    final int startAlpha;

    public SwipeAlphaAnimation(SwipeRefreshLayout layout, int startAlpha, int endAlpha) {
        this.refreshLayout = layout;
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Linear interpolation, truncated by the int cast: from 0 to 255 at time 0.5 gives 127.5,
        // stored as 127.
        int i = (int)(((float)(this.endAlpha - this.startAlpha))*interpolatedTime + (float)this.startAlpha);
        SwipeRefreshLayout.ˋ(this.refreshLayout).setAlpha(i);
    }
}
