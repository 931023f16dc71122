/*
 * Static view helpers. One reads View.isOpaque directly; the other switches a ViewGroup's child
 * drawing order flag by reflection, caching the method it looks up in a static field.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class ViewCompat2 {

    public static boolean isOpaque(View view) {
        return view.isOpaque();
    }

    /**
     * Looked up on first use and reused by every later call.
     */
    private static Method childOrderMethod;

    public static void setChildrenDrawingOrderEnabled(ViewGroup vg, boolean enabled) {
        if (childOrderMethod == null) {
            try {
                childOrderMethod = ViewGroup.class.getDeclaredMethod(
                        "setChildrenDrawingOrderEnabled", boolean.class);
            } catch (NoSuchMethodException e) {
                // Ignored.
            }
            childOrderMethod.setAccessible(true);
        }
        // Access, argument and invocation errors from the call are swallowed, so the caller is
        // never told whether the flag was set.
        try {
            childOrderMethod.invoke(vg, enabled);
        } catch (IllegalAccessException e) {
            // Ignored.
        } catch (IllegalArgumentException e) {
            // Ignored.
        } catch (InvocationTargetException e) {
            // Ignored.
        }
    }
}
