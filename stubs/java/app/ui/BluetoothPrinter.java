/*
 * Stands in for a Bluetooth printer (the framed fiscal printers FMP10 ... S25 and the DPP250) under
 * Robolectric: it pairs a printer at an address, accepts the print task's RFCOMM connection
 * (ShadowBluetoothAdapter / ShadowBluetoothDevice / ShadowBluetoothSocket), keeps every byte it
 * receives, and answers each command frame 01 LEN SEQ CMD DATA 05 BCC 03 with an empty answer
 * 01 LEN SEQ CMD 04 STATUS 05 BCC 03. A printer that is off refuses the connection.
 */
package app.ui;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothSocket;

public final class BluetoothPrinter extends Thread {
    /** Everything the printer received. */
    public final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private final InputStream fromTask;
    private final OutputStream toTask;

    private BluetoothPrinter(InputStream fromTask, OutputStream toTask) {
        this.fromTask = fromTask;
        this.toTask = toTask;
        setDaemon(true);
    }

    /** Turns Bluetooth on, pairs a printer at the address and takes the connections made to it. */
    public static BluetoothPrinter install(String address) throws IOException {
        ShadowBluetoothSocket socket = pair(address);
        BluetoothPrinter printer = new BluetoothPrinter(socket.getOutputStreamSink(), socket.getInputStreamFeeder());
        printer.start();
        return printer;
    }

    /** A paired printer that is off: every connection to it fails. */
    public static void installOff(String address) throws IOException {
        pair(address).setConnectException(new IOException("read failed, socket might closed or timeout"));
    }

    private static ShadowBluetoothSocket pair(String address) throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(DokumentTask.SPP);
        return (ShadowBluetoothSocket) Shadow.extract(socket);
    }

    /** The bytes received, as text in the printers' code page. */
    public String text() {
        synchronized (received) {
            return new String(received.toByteArray(), DokumentTask.CHARSET);
        }
    }

    @Override
    public void run() {
        byte[] frame = new byte[256];
        int length = 0;
        try {
            int b;
            while ((b = fromTask.read()) >= 0) {
                synchronized (received) {
                    received.write(b);
                }
                if (b == 0x01)
                    length = 0;
                if (length < frame.length)
                    frame[length++] = (byte) b;
                if (b == 0x03 && length > 3 && frame[0] == 0x01)
                    answer(frame[2], frame[3]);
            }
        } catch (IOException e) {
            // the task closed the connection
        }
    }

    private void answer(byte sequence, byte command) throws IOException {
        byte[] body = {(byte) (0x20 + 11), sequence, command, 0x04, (byte) 0x80, (byte) 0x80, (byte) 0x80, (byte) 0x80, (byte) 0x80, (byte) 0x80, 0x05};
        int sum = 0;
        for (byte b : body)
            sum += b & 0xFF;
        toTask.write(0x01);
        toTask.write(body);
        for (int shift = 12; shift >= 0; shift -= 4)
            toTask.write(0x30 + ((sum >> shift) & 0x0F));
        toTask.write(0x03);
        toTask.flush();
    }
}
