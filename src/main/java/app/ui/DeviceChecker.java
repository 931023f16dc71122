package app.ui;

import android.os.Build;

/**
 * Startup check for SplashActivity, in the manner of SignatureChecker: returns 0x40, with low bits
 * added when the app runs on an emulator.
 */
public final class DeviceChecker {

    private DeviceChecker() {
    }

    /**
     * 0x41 when the build values are those of an emulator image, 0x42 when the hardware is one of
     * the emulator boards, 0x43 for both, otherwise 0x40.
     */
    public static int detectEnvironment(SplashActivity activity) {
        int result = 0x40;
        if (Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for") || Build.PRODUCT.contains("sdk")) {
            result |= 0x01;
        }
        if (Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")) {
            result |= 0x02;
        }
        return result;
    }
}
