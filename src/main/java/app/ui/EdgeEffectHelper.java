/*
 * Forwards a pull to an EdgeEffect passed as Object and always reports true.
 */
package app.ui;

import android.widget.EdgeEffect;

class EdgeEffectHelper {
    public static boolean onPull2(Object object, float f, float f2) {
        ((EdgeEffect)object).onPull(f, f2);
        return true;
    }
}
