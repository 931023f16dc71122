/*
 * Static pass-through that sets a Drawable's layout direction by calling the platform method
 * directly.
 */
package app.ui;

import android.graphics.drawable.Drawable;

class DrawableCompat2 {

    public static void setLayoutDirection(Drawable drawable, int layoutDirection) {
        drawable.setLayoutDirection(layoutDirection);
    }
}
