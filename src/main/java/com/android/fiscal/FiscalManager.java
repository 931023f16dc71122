/*
 * Looks up the fiscal service binder that the system registered, wraps it, and forwards each call
 * to it. Remote failures are turned into fallback results: null, -1, or silently nothing.
 * openDevice is the only call with more steps. It creates a pipe and passes the write end to the
 * service, which returns a port descriptor. It then wraps the kept read end and that port in a
 * FiscalSocket, so one stream receives data and the other sends it to the port.
 */
package com.android.fiscal;

import android.content.Context;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.os.ServiceManager;

import java.io.IOException;

public class FiscalManager {
    public static final int STATUS_OFF = 0;
    public static final int STATUS_ON = 1;

    /**
     * The binder is registered under the interface's fully qualified class name, so the service
     * must use exactly this name.
     */
    private static final String REMOTE_SERVICE_NAME = IFiscalService.class.getName();

    private final IFiscalService mService;

    private FiscalManager(Context context, IFiscalService service) {
        mService = service;
    }

    /**
     * Returns null when no binder is registered under that name, so callers must check before use.
     */
    public static FiscalManager getInstance(Context context) {
        IFiscalService service = IFiscalService.Stub.asInterface(ServiceManager.getService(REMOTE_SERVICE_NAME));

        if (service == null) {

            return null;
        }

        return new FiscalManager(context, service);
    }

    /**
     * Gives null both when the transaction fails and when the service answers with a null string,
     * since Information.parse maps null to null.
     */
    public Information getInformation() {
        String data = null;
        try {
            data = mService.getInformation();
        } catch (RemoteException e) {
            return null;
        }
        return Information.parse(data);
    }

    public int getStatus() {
        try {
            return mService.getStatus();
        } catch (RemoteException e) {
            // -1 keeps a failed call apart from STATUS_OFF (0) and STATUS_ON (1).
            return -1;
        }
    }

    public FiscalSocket openDevice() {

        ParcelFileDescriptor rxfd = null;
        ParcelFileDescriptor txfd = null;
        try {
            // createPipe returns the read end at index 0 and the write end at index 1.
            final ParcelFileDescriptor[] pipes = ParcelFileDescriptor.createPipe();
            rxfd = pipes[0];
            txfd = pipes[1];
        } catch (IOException e) {

            return null;
        }

        ParcelFileDescriptor port;
        try {
            // Sending a descriptor through a binder transaction gives the service its own copy of
            // the write end.
            port = mService.openDevice(txfd);
        } catch (RemoteException e) {
            try {
                rxfd.close();
            } catch (IOException e1) {

            }
            try {
                txfd.close();
            } catch (IOException e1) {

            }

            return null;
        }

        if (port == null) {
            return null;
        }

        try {
            // After the service holds its copy, the local write end is closed. The service is then
            // the only writer, so reads on rxfd see end-of-stream once the service closes its end.
            txfd.close();
        } catch (IOException e) {

        }

        return new FiscalSocket(rxfd, port);
    }

    /**
     * Any remote failure is ignored, so callers get no sign that the call did not reach the
     * service.
     */
    public void turnOn() {
        try {
            mService.turnOn();
        } catch (RemoteException e) {
        }
    }
}
