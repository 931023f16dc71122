/*
 * Loads a drawable by resource id through Context.getDrawable.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;

class ResourceHelper {
    ResourceHelper() {
    }

    public static Drawable loadDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}
