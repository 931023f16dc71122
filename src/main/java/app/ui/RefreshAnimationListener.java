/*
 * Reacts only when the animation ends; the start and repeat callbacks do nothing.
 */
package app.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.animation.Animation;

public final class RefreshAnimationListener implements Animation.AnimationListener {
	final SwipeRefreshLayout refreshLayout;

	public RefreshAnimationListener(SwipeRefreshLayout layout) {
		super();
		refreshLayout = layout;
	}

	public final void onAnimationStart(Animation animation) {
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	/**
	 * When the first static check on the layout is true, it sets alpha 255 on the object the
	 * second accessor returns and starts it. It calls onRefresh if the third check passes and that
	 * target is not null, then passes the fifth accessor's view top back to the layout. Otherwise
	 * it makes one other static call.
	 */
	public final void onAnimationEnd(Animation animation) {
		if (SwipeRefreshLayout.ˊ(refreshLayout)) {
			SwipeRefreshLayout.ˋ(refreshLayout).setAlpha(255);
			SwipeRefreshLayout.ˋ(refreshLayout).start();
			if (SwipeRefreshLayout.ˎ(refreshLayout) && (SwipeRefreshLayout.ˏ(refreshLayout) != null)) {
				SwipeRefreshLayout.ˏ(refreshLayout).onRefresh();
			}
			SwipeRefreshLayout.ˊ(refreshLayout, SwipeRefreshLayout.ᐝ(refreshLayout).getTop());
		} else {
			SwipeRefreshLayout.ʻ(refreshLayout);
		}
	}
}
