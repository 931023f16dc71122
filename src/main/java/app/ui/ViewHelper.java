/*
 * Static pass-throughs that call setLayerPaint and getLayoutDirection directly on the given View.
 */
package app.ui;

import android.graphics.Paint;
import android.view.View;

class ViewHelper {
    /**
     * The paint is handed to the view without changes.
     */
    static public void setLayerPaint(View view, Paint paint) {
        view.setLayerPaint(paint);
    }

    static public int getLayoutDirection(View view) {
        return view.getLayoutDirection();
    }
}
