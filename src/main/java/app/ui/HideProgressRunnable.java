/*
 * Runnable that resets the progress bar through the two static ContentLoadingProgressBar helpers,
 * the second one given -1. It then hides the bar with GONE, so the bar takes no layout space.
 */
package app.ui;

import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;

public final class HideProgressRunnable implements Runnable {
	
		final ContentLoadingProgressBar progressBar;

		public HideProgressRunnable(ContentLoadingProgressBar p) {
			progressBar = p;
		}
		
		@Override
		public final void run() {
			ContentLoadingProgressBar.ˊ(progressBar);
			ContentLoadingProgressBar.ˊ(progressBar, -1L);
			progressBar.setVisibility(View.GONE);
		}
	}
