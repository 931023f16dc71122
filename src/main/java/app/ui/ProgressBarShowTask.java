/*
 * Calls three static ContentLoadingProgressBar members, passing the bar and then the current
 * wall-clock time, and finally makes the bar visible.
 */
package app.ui;

import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;

public final class ProgressBarShowTask implements Runnable {

    final ContentLoadingProgressBar bar;

    public ProgressBarShowTask(ContentLoadingProgressBar bar) {
        this.bar = bar;
    }

    @Override
    public final void run() {
        ContentLoadingProgressBar.ˋ(this.bar);
        ContentLoadingProgressBar.ˊ();
        ContentLoadingProgressBar.ˊ(this.bar, System.currentTimeMillis());
        this.bar.setVisibility(View.VISIBLE);
    }
}
