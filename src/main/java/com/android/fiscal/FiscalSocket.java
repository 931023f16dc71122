/*
 * Turns two descriptors into a pair of streams: data arrives through inputStream and goes out to
 * the port through outputStream. The auto-close stream wrappers own their descriptors, so closing
 * a stream also closes the descriptor beneath it.
 */
package com.android.fiscal;

import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FiscalSocket {
    private final InputStream inputStream;
    private final OutputStream outputStream;

    FiscalSocket(ParcelFileDescriptor readfd, ParcelFileDescriptor writefd) {
        inputStream = new ParcelFileDescriptor.AutoCloseInputStream(readfd);
        outputStream = new ParcelFileDescriptor.AutoCloseOutputStream(writefd);
    }

    /**
     * Each close has its own try, so a failure on the input side still lets the output side close.
     * The method is synchronized, so concurrent callers close the streams one at a time.
     */
    public synchronized void close() {
        try {
            inputStream.close();
        } catch (IOException e) {

        }

        try {
            outputStream.close();
        } catch (IOException e) {

        }
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }
}
