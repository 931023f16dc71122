/*
 * An animation that, on every frame, passes its layout and the interpolated time, running from 0
 * to 1, to a static SwipeRefreshLayout method.
 */
package app.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class RefreshAnimation extends Animation {
	final SwipeRefreshLayout refreshLayout;

	public RefreshAnimation(SwipeRefreshLayout layout) {
		super();
		refreshLayout = layout;
	}

	@Override
	public final void applyTransformation(float interpolatedTime, Transformation transformation) {
		SwipeRefreshLayout.ˊ(refreshLayout, interpolatedTime);
	}
}
