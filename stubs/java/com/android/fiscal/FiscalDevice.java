/*
 * Stands in for the fiscal device service that fiscal terminals run (IFiscalService, registered
 * with the system's ServiceManager under its interface name). Under Robolectric it is handed to
 * FiscalManager through ShadowServiceManager. It answers turnOn, getStatus, getInformation and
 * openDevice; the device behind openDevice keeps every byte the task writes and answers each
 * command frame 01 LEN SEQ CMD DATA 05 BCC 03 with an empty answer 01 LEN SEQ CMD 04 STATUS 05 BCC 03.
 * Robolectric's pipes are files, so the device polls its end instead of blocking on it.
 */
package com.android.fiscal;

import android.os.ParcelFileDescriptor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.robolectric.shadows.ShadowServiceManager;

public final class FiscalDevice extends IFiscalService.Stub {
    /** Everything the device received. */
    public final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private int status = FiscalManager.STATUS_OFF;

    /** Registers a device that is off until the task turns it on. */
    public static FiscalDevice install() {
        FiscalDevice device = new FiscalDevice();
        ShadowServiceManager.addBinderService(IFiscalService.class.getName(), IFiscalService.class, device);
        return device;
    }

    /** The bytes received, as text in the printers' code page. */
    public String text() {
        synchronized (received) {
            return new String(received.toByteArray(), Charset.forName("windows-1251"));
        }
    }

    @Override
    public void turnOn() {
        status = FiscalManager.STATUS_ON;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public String getInformation() {
        return "";
    }

    @Override
    public ParcelFileDescriptor openDevice(ParcelFileDescriptor toTask) {
        try {
            ParcelFileDescriptor[] pipe = ParcelFileDescriptor.createPipe();
            // the caller closes its end once the call returns, as it would across processes
            ParcelFileDescriptor answersEnd = toTask.dup();
            Thread device = new Thread(() -> serve(new ParcelFileDescriptor.AutoCloseInputStream(pipe[0]),
                    new ParcelFileDescriptor.AutoCloseOutputStream(answersEnd)));
            device.setDaemon(true);
            device.start();
            return pipe[1];
        } catch (IOException e) {
            return null;
        }
    }

    private void serve(InputStream fromTask, OutputStream answers) {
        byte[] frame = new byte[1024];
        int length = 0;
        try {
            while (true) {
                int b = fromTask.read();
                if (b < 0) {
                    Thread.sleep(5);
                    continue;
                }
                synchronized (received) {
                    received.write(b);
                }
                if (b == 0x01)
                    length = 0;
                if (length < frame.length)
                    frame[length++] = (byte) b;
                if (b == 0x03 && length > 3 && frame[0] == 0x01)
                    answer(answers, frame[2], frame[3]);
            }
        } catch (IOException | InterruptedException e) {
            // the task closed the device
        }
    }

    private static void answer(OutputStream answers, byte sequence, byte command) throws IOException {
        byte[] body = {(byte) (0x20 + 11), sequence, command, 0x04, (byte) 0x80, (byte) 0x80, (byte) 0x80, (byte) 0x80, (byte) 0x80, (byte) 0x80, 0x05};
        int sum = 0;
        for (byte b : body)
            sum += b & 0xFF;
        answers.write(0x01);
        answers.write(body);
        for (int shift = 12; shift >= 0; shift -= 4)
            answers.write(0x30 + ((sum >> shift) & 0x0F));
        answers.write(0x03);
        answers.flush();
    }
}
