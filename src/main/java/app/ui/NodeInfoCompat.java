/*
 * Static helpers that cast an untyped object to AccessibilityNodeInfo and get or set its
 * visibility to the user, its movement granularities and its accessibility focus. Each call throws
 * ClassCastException if the object is of another type.
 */
package app.ui;

class NodeInfoCompat {
    public static boolean isVisible(Object o) {
        return ((android.view.accessibility.AccessibilityNodeInfo)o).isVisibleToUser();
    }

    public static void setVisible(Object o, boolean v) {
        ((android.view.accessibility.AccessibilityNodeInfo)o).setVisibleToUser(v);
    }

    /**
     * mg is a bit mask of movement granularity constants and is passed through unchanged.
     */
    public static void setMovementGranularities2(Object o, int mg) {
        ((android.view.accessibility.AccessibilityNodeInfo)o).setMovementGranularities(mg);
    }

    public static int getMovementGranularities2(Object o) {
        return ((android.view.accessibility.AccessibilityNodeInfo)o).getMovementGranularities ();
    }

    public static boolean isAccessibilityFocused2(Object o) {
        return ((android.view.accessibility.AccessibilityNodeInfo)o).isAccessibilityFocused();
    }

    public static void setAccessibilityFocused2(Object o, boolean v) {
        ((android.view.accessibility.AccessibilityNodeInfo)o).setAccessibilityFocused(v);
    }
}
