/*
 * Runnable that answers a permission request without asking the user. It checks each permission
 * with PackageManager for the activity's own package. It then passes the results, in the same
 * order as the names, to the activity's onRequestPermissionsResult.
 */
package app.ui;

import android.app.Activity;
import android.content.pm.PackageManager;

final class PermissionCheckRunnable implements Runnable {
    final String[] permissions;
    final Activity activity;
    final int requestCode;

    PermissionCheckRunnable(String[] strArr, Activity activity, int i) {
        this.permissions = strArr;
        this.activity = activity;
        this.requestCode = i;
    }

    @Override
    public final void run() {
        // There is one result per requested permission. An empty array produces an empty result.
        int[] iArr = new int[this.permissions.length];
        PackageManager packageManager = this.activity.getPackageManager();
        String packageName = this.activity.getPackageName();
        int length = this.permissions.length;
        for (int i = 0; i < length; i++) {
            // checkPermission returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for
            // each name.
            iArr[i] = packageManager.checkPermission(this.permissions[i], packageName);
        }
        ((PermissionsCompat.OnRequestPermissionsResultCallback) this.activity)
                .onRequestPermissionsResult(this.requestCode, this.permissions, iArr);
    }
}
