/*
 * Static helper that finishes the given activity once any exit transition has run.
 */
package app.ui;

import android.app.Activity;

class ActivityFinisher {
    public static void finish(Activity owner) {
        owner.finishAfterTransition();
    }
}
