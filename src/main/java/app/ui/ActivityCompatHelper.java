/*
 * Notifies an activity of a permission request before handing the request to the platform.
 */
package app.ui;

import android.app.Activity;

class ActivityCompatHelper {

    public interface PermissionResultCallback {
        void onPermissionResult(int i);
    }

    public static void requestPermissions(Activity activity, String[] strArr, int i) {
        // An activity that implements PermissionResultCallback receives the request code first,
        // and then the platform request is made in every case.
        if (activity instanceof PermissionResultCallback) {
            ((PermissionResultCallback) activity).onPermissionResult(i);
        }
        activity.requestPermissions(strArr, i);
    }
}
