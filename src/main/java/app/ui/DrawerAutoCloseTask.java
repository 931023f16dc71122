/*
 * Runs for the drawer on the callback's edge, where 3 and 5 match Gravity.LEFT and Gravity.RIGHT.
 * It works out a target left coordinate from an edge size. It moves the drawer there only if the
 * drawer lies further out and the layout's check returns 0. It then invalidates the layout and
 * sends one cancel event to each child, at most once per flag.
 */
package app.ui;

import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;

public final class DrawerAutoCloseTask implements Runnable {

    final DrawerLayout.ViewDragCallback drawer;

    public DrawerAutoCloseTask(DrawerLayout.ViewDragCallback callback) {
        this.drawer = callback;
    }

    @Override
    public final void run() {
        DrawerLayout.ViewDragCallback callback = this.drawer;
        int edgeSize = callback.ˋ.ʾ;
        boolean leftEdge = callback.ˊ == 3;

        View drawerView;
        int childLeft;
        if (leftEdge) {
            drawerView = callback.this$0.ˊ(3);
            // For a left drawer 300 wide with edgeSize 20, childLeft is 20 - 300 = -280; a missing
            // drawer leaves it at edgeSize.
            childLeft = edgeSize + (drawerView != null ? -drawerView.getWidth() : 0);
        } else {
            drawerView = callback.this$0.ˊ(5);
            // For a right drawer, e.g. width 1080 and edgeSize 20, childLeft is 1060.
            childLeft = callback.this$0.getWidth() - edgeSize;
        }

        // A drawer already at or inside childLeft on its side is left where it is.
        if (drawerView != null && (leftEdge && drawerView.getLeft() < childLeft || !leftEdge && drawerView.getLeft() > childLeft)
                && callback.this$0.ˊ(drawerView) == 0) {
            DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams) drawerView.getLayoutParams();
            callback.ˋ.ˊ(drawerView, childLeft, drawerView.getTop());
            DrawerLayout.LayoutParams.ˊ(layoutParams, true);
            callback.this$0.invalidate();
            callback.ˊ();
            DrawerLayout layout = callback.this$0;
            // Cancel touch handling in all children once
            if (!layout.ˏ) {
                // MotionEvent times are on the uptimeMillis clock, so both down and event time use
                // it.
                long now = SystemClock.uptimeMillis();
                MotionEvent cancelEvent = MotionEvent.obtain(now, now, 3, 0f, 0f, 0);
                int childCount = layout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    layout.getChildAt(i).dispatchTouchEvent(cancelEvent);
                }

                // The event is recycled only after every child has received it, and layout.ˏ is
                // set so the check above skips the loop next time.
                cancelEvent.recycle();
                layout.ˏ = true;
            }
        }
    }
}
