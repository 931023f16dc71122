/*
 * Calls KeyEvent.startTracking for KeyEventCompat's EclairImpl and the HoneycombImpl that inherits
 * from it.
 */
package app.ui;

import android.view.KeyEvent;

class KeyEventHelper {
    public static void startTracking(KeyEvent event) {
        event.startTracking();
    }
}
