/*
 * Insets listener for a ViewPager. It computes the pager's own insets, passes them to each child,
 * and returns insets built from the smallest left, top, right and bottom values seen across the
 * pager and all children.
 */
package app.ui;

import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;

public final class PagerInsetsListener implements u2d0 {
    ViewPager pager;
    private Rect insets;

    public PagerInsetsListener(ViewPager pager) {
        this.pager = pager;
        this.insets = new Rect();
    }

    @Override
    public final u1505 ˊ(View v, u1509 originalInsets) {
        u1505 windowInsets = u14a2.ˊ(v, originalInsets);
        if (windowInsets.ᐝ()) {
            return windowInsets;
        }
        // The Rect field is reused on every call; all four sides are overwritten here before any
        // min, so nothing carries over from an earlier call.
        Rect res = this.insets;
        res.left = windowInsets.ˊ();
        res.top = windowInsets.ˋ();
        res.right = windowInsets.ˎ();
        res.bottom = windowInsets.ˏ();
        int mCount = this.pager.getChildCount();
        // Example: pager left 24 and children reporting 24 and 0 give res.left 0; with no
        // children, res keeps the pager's own values.
        for (int i = 0; i < mCount; i++) {
            u1505 childInsets = u14a2.ˋ(this.pager.getChildAt(i), windowInsets);
            res.left = Math.min(childInsets.ˊ(), res.left);
            res.top = Math.min(childInsets.ˋ(), res.top);
            res.right = Math.min(childInsets.ˎ(), res.right);
            res.bottom = Math.min(childInsets.ˏ(), res.bottom);
        }
        // The four minima are passed in left, top, right, bottom order.
        return windowInsets.ˊ(res.left, res.top, res.right, res.bottom);
    }

    public PagerInsetsListener() {}
}
