/*
 * Defines the binder contract for the fiscal service, with four calls. Stub receives transactions
 * on the service side: it checks the interface token, calls the matching method and writes the
 * reply. Proxy does the reverse on the client side, writing the arguments into a Parcel and
 * reading the reply. When a transaction is not handled, Proxy falls back to a process-wide default
 * implementation if one was set. Default gives neutral answers for that purpose. Transaction codes
 * and argument layouts must match on both sides.
 */
package com.android.fiscal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

public interface IFiscalService extends IInterface {
    abstract class Stub extends Binder implements IFiscalService {
        /**
         * The proxy writes this token first in every request, and enforceInterface checks it on
         * the stub side, so both sides must use the same string.
         */
        private static final String DESCRIPTOR = "com.android.fiscal.IFiscalService";

        /**
         * onTransact and Proxy both use these codes, so renumbering one side alone sends calls to
         * the wrong method.
         */
        static final int TRANSACTION_turnOn = 1;
        static final int TRANSACTION_getStatus = 2;
        static final int TRANSACTION_getInformation = 3;
        static final int TRANSACTION_openDevice = 4;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * If the binder lives in this process, the local object is returned and calls skip
         * marshalling. Otherwise a Proxy sends the calls through the binder.
         */
        public static IFiscalService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj
                    .queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IFiscalService))) {
                return ((IFiscalService) iin);
            }
            return new Proxy(obj);
        }

        public static IFiscalService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * The default can be set only once and only to a non-null value. Later calls return false
         * and leave the first value in place.
         */
        public static boolean setDefaultImpl(IFiscalService impl) {
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                                  int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            switch (code) {
                // Standard binder query for the interface name. It is answered without a token
                // check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_turnOn: {
                    data.enforceInterface(descriptor);
                    this.turnOn();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getStatus: {
                    data.enforceInterface(descriptor);
                    int result = this.getStatus();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getInformation: {
                    data.enforceInterface(descriptor);
                    // A null string survives the round trip: writeString and readString both carry
                    // null.
                    java.lang.String information = this.getInformation();
                    reply.writeNoException();
                    reply.writeString(information);
                    return true;
                }
                case TRANSACTION_openDevice: {
                    data.enforceInterface(descriptor);
                    ParcelFileDescriptor port = null;
                    // A leading int marks whether a descriptor follows: 1 means present, 0 means
                    // null. This mirrors how Proxy.openDevice writes its argument.
                    if ((0 != data.readInt())) {
                        port = ParcelFileDescriptor.CREATOR
                                .createFromParcel(data);
                    }
                    ParcelFileDescriptor result = this.openDevice(port);
                    reply.writeNoException();
                    if ((result != null)) {
                        reply.writeInt(1);
                        // With PARCELABLE_WRITE_RETURN_VALUE, the returned descriptor is closed
                        // once it has been written, so the service keeps no local copy.
                        result.writeToParcel(reply,
                                android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                default: {
                    // Unknown codes go to Binder's own handling, which reports them as not
                    // handled.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        static class Proxy implements IFiscalService {
            /**
             * Shared by every proxy in the process. Used only when transact reports that the
             * remote did not handle a code.
             */
            public static IFiscalService sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void turnOn() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A false return means the remote did not handle this code. In that case the
                    // default implementation answers instead, if one is set.
                    boolean _status = mRemote.transact(TRANSACTION_turnOn, _data, _reply, 0);
                    if (!_status && IFiscalService.Stub.getDefaultImpl() != null) {
                        IFiscalService.Stub.getDefaultImpl().turnOn();
                        return;
                    }
                    // Rethrows on this side any exception the remote recorded with
                    // writeNoException's counterparts. The reply is read only after this check.
                    _reply.readException();
                } finally {
                    // The finally block returns both parcels to the pool on every path, including
                    // the early return through the default implementation and exceptions.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getStatus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(TRANSACTION_getStatus, _data, _reply, 0);
                    if (!_status && IFiscalService.Stub.getDefaultImpl() != null) {
                        return IFiscalService.Stub.getDefaultImpl().getStatus();
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getInformation() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(TRANSACTION_getInformation, _data, _reply, 0);
                    if (!_status && IFiscalService.Stub.getDefaultImpl() != null) {
                        return IFiscalService.Stub.getDefaultImpl().getInformation();
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ParcelFileDescriptor openDevice(ParcelFileDescriptor port) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ParcelFileDescriptor _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (port != null) {
                        _data.writeInt(1);
                        // Flag 0 leaves the caller's descriptor open here. The receiving side gets
                        // its own copy.
                        port.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(TRANSACTION_openDevice, _data, _reply, 0);
                    if (!_status && IFiscalService.Stub.getDefaultImpl() != null) {
                        return IFiscalService.Stub.getDefaultImpl().openDevice(port);
                    }
                    _reply.readException();
                    // Reads the same 1/0 presence flag that onTransact writes before an optional
                    // descriptor.
                    if ((0 != _reply.readInt())) {
                        _result = ParcelFileDescriptor.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

    }

    int getStatus() throws RemoteException;

    String getInformation() throws RemoteException;

    ParcelFileDescriptor openDevice(ParcelFileDescriptor port) throws RemoteException;

    void turnOn() throws RemoteException;

    /**
     * Fallback answers: status 0, which equals FiscalManager.STATUS_OFF, no information, no port,
     * and turnOn does nothing. asBinder returns null because nothing remote backs it.
     */
    class Default implements IFiscalService {
        public int getStatus() {
            return 0;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public String getInformation() {
            return null;
        }

        @Override
        public ParcelFileDescriptor openDevice(ParcelFileDescriptor port) {
            return null;
        }

        @Override
        public void turnOn() {
        }

    }
}
