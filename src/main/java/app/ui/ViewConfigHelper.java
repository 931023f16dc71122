/*
 * Returns the view configuration's scaled paging touch slop, unchanged.
 */
package app.ui;

import android.view.ViewConfiguration;

class ViewConfigHelper {
    public static int getPagingTouchSlop(ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledPagingTouchSlop();
    }
}
