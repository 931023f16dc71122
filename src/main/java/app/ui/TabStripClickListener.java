/*
 * Click handler that calls setCurrentItem on the given PagerTabStrip's ˊ member, passing that
 * member's ˋ value plus one.
 */
package app.ui;

import android.support.v4.view.PagerTabStrip;
import android.view.View;

public final class TabStripClickListener implements View.OnClickListener {
    
    final PagerTabStrip pts;
    
    public TabStripClickListener(final PagerTabStrip pts) {
        this.pts = pts;
    }

    @Override
    public final void onClick(View v) {
        pts.ˊ.setCurrentItem(pts.ˊ.ˋ + 1);
    }
}
