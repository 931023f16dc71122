package prn;

import android.os.Build;
import android.provider.Settings;

/**
 * Identity of the device: manufacturer, model, and the key the server knows the device by.
 */
public final class ﭡ {
    public static String ˊ() {
        return Build.MANUFACTURER;
    }

    public static String ˋ() {
        return Build.MODEL;
    }

    // The device's Android id; the server decides what the device may do.
    public static String ˎ() {
        return Settings.Secure.getString(ɺ.ˋ.context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
