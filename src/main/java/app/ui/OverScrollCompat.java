/*
 * Static pass-through that reads a View's over-scroll mode.
 */
package app.ui;

import android.view.View;

class OverScrollCompat {

    public static int getOverScrollMode(View view) {
        return view.getOverScrollMode();
    }
}
