/*
 * Sets a Drawable's layout direction by reflection. The method is looked up once and cached in
 * static fields that every call shares.
 */
package app.ui;

import android.graphics.drawable.Drawable;

import java.lang.reflect.Method;

class LegacyDrawableCompat {

    /**
     * Set after the first lookup whether it succeeded or not, so a missing method is never
     * searched for again.
     */
    private static boolean lookedUp;

    private static Method setLayoutDirectionMethod;

    public static void setLayoutDirection(Drawable drawable, int layoutDirection) {
        if (!lookedUp) {
            try {
                setLayoutDirectionMethod = Drawable.class.getDeclaredMethod("setLayoutDirection", int.class);
                setLayoutDirectionMethod.setAccessible(true);
            } catch (NoSuchMethodException ex) {
                // Ignore.
            }
            lookedUp = true;
        }

        // Null when the lookup failed or an earlier invoke threw; in that case calls do nothing.
        if (setLayoutDirectionMethod != null) {
            try {
                // If invoking throws once, the cached method is cleared, so all later calls skip
                // it.
                setLayoutDirectionMethod.invoke(drawable, layoutDirection);
            } catch(Exception ex) {
                // Ignore.
                setLayoutDirectionMethod = null;
            }
        }
    }
}
