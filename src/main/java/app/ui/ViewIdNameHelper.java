/*
 * Returns the view id resource name of an object cast to AccessibilityNodeInfo.
 */
package app.ui;

class ViewIdNameHelper {
    public static String getViewIdName(Object o) {
        return ((android.view.accessibility.AccessibilityNodeInfo)o).getViewIdResourceName();
    }
}
