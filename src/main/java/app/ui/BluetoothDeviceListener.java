package app.ui;

import android.content.DialogInterface;

import net.cyneno.global2mobile.Forms.FormClass.MainForm;

/**
 * Dialog click handler that stores the entry of deviceNames at the pressed index n as the
 * Bluetooth printer device.
 */
public final class BluetoothDeviceListener
implements DialogInterface.OnClickListener {
    private MainForm form;
    private final String[] deviceNames;

    public BluetoothDeviceListener(MainForm mainForm, String[] arrstring) {
        this.form = mainForm;
        this.deviceNames = arrstring;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        try {
            // Single quotes are doubled so the name stays inside the SQL string literal.
            String string = "update sys_printer set bluetooth_device='" + String.valueOf(this.deviceNames[n]).replace("'", "''") + "'";
            try {
                Object[] args = {string};
                ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, args);
            } catch (Throwable e) {
                throw e.getCause();
            }
            // The in-memory setting changes only after the database update returns without
            // throwing.
            PrintConfig.bluetoothDevice = this.deviceNames[n];
            MainForm.refresh(this.form);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
