package prn;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.IntentFilter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import app.ui.ActionBroadcastReceiver;
import app.ui.FormActivity3;
import app.ui.PrintConfig;

/**
 * Device I/O helper reached by name: scanner receiver, clipboard, Bluetooth, files and printer.
 */
public final class aF {

    // the decode broadcast of the built-in scanners (alps and the like); the barcode comes in barcode_string
    static final String SCAN_ACTION = "android.intent.ACTION_DECODE_DATA";
    static final String SCAN_EXTRA = "barcode_string";

    /** Creates the scanner receiver of the activity and registers it. */
    public static BroadcastReceiver ˊ(FormActivity3 activity) {
        BroadcastReceiver receiver = new ActionBroadcastReceiver(SCAN_ACTION, activity, "", SCAN_EXTRA);
        activity.registerReceiver(receiver, new IntentFilter(SCAN_ACTION));
        return receiver;
    }

    /** Unregisters the scanner receiver; null is allowed. */
    public static void ˊ(FormActivity3 activity, BroadcastReceiver receiver) {
        if (receiver == null)
            return;
        try {
            activity.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // was not registered
        }
    }

    /** After an empty scan: whether to warn, that is whether the scanner is on. */
    public static Boolean ˊ(FormActivity3 activity, boolean keyboard, boolean silent) {
        return PrintConfig.scanEnabled;
    }

    /** Puts text on the clipboard, or with null returns the clipboard text. */
    public static String ˊ(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (text != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("scan", text));
            return text;
        }
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null)
            return "";
        return clip.getItemAt(0).getText().toString();
    }

    /** Turns the Bluetooth adapter on. */
    public static void ˊ() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && !adapter.isEnabled())
            adapter.enable();
    }

    /** Whether a printer is set: a model and, for Bluetooth printers, a bonded address. */
    public static Boolean ˏ() {
        if (PrintConfig.printerModel == null || PrintConfig.printerModel == PrintConfig.PrinterModel.None)
            return false;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return PrintConfig.primaryDeviceAddress != null && !PrintConfig.primaryDeviceAddress.isEmpty()
                && adapter != null && BluetoothAdapter.checkBluetoothAddress(PrintConfig.primaryDeviceAddress);
    }

    /** Reads the bytes of a file; the second argument names a file inside it when not empty. */
    public static byte[] ˊ(File file, String name) throws Exception {
        File source = name == null || name.isEmpty() ? file : new File(file, name);
        byte[] data = new byte[(int) source.length()];
        try (FileInputStream in = new FileInputStream(source)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0)
                    break;
                read += n;
            }
        }
        return data;
    }

    /**
     * Saves to a file in a directory: (text, directory, fileName, key) writes the text, and
     * (fileName, directory, "", bytes) writes the bytes.
     */
    public static Boolean ˊ(String first, String directory, String fileName, byte[] data) {
        File file;
        byte[] content;
        if (fileName == null || fileName.isEmpty()) {
            file = new File(directory, first);
            content = data;
        } else {
            file = new File(directory, fileName);
            content = first.getBytes();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
