/*
 * Defines a Binder IPC contract with three calls, and each one takes an action string and a map of
 * extras: doWork returns nothing, getData returns a string, and getDataAsync also passes an
 * AsyncDataListener binder that the other side can call back. A service subclasses Stub and
 * implements the three methods, and a client wraps the IBinder it receives with Stub.asInterface.
 * Within one process the local object is returned as is. Across processes a Proxy writes each call
 * into a Parcel, and Stub.onTransact reads it back in the same field order.
 */
package com.aldelin.pat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

public interface APIInterface extends IInterface {

    /**
     * The caller blocks until the remote side returns, because the proxy transacts with flags 0
     * rather than as a one-way call.
     */
    void doWork(String action, Map extras) throws RemoteException;

    String getData(String action, Map extras) throws RemoteException;

    /**
     * The transaction itself still waits to finish (flags 0); the listener binder travels with the
     * call so the implementation can report back later through onResult.
     */
    void getDataAsync(String action, Map extras, AsyncDataListener listener) throws RemoteException;

    abstract class Stub extends Binder implements APIInterface {

        /**
         * This interface token is written first in every request and checked by enforceInterface,
         * so both sides must use the same string or the call is rejected with a SecurityException.
         */
        private static final String DESCRIPTOR = "com.aldelin.pat.APIInterface";

        /**
         * Codes start at FIRST_CALL_TRANSACTION (1), so doWork is 1, getData is 2 and getDataAsync
         * is 3; both processes must agree on this numbering.
         */
        static final int TRANSACTION_doWork = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getData = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getDataAsync = (IBinder.FIRST_CALL_TRANSACTION + 2);

        public Stub() {
            // Registers this object as the local implementation for DESCRIPTOR, which lets
            // queryLocalInterface in asInterface find it and skip the Proxy in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, and the object itself when it lives in this process and
         * implements the interface; otherwise it returns a new Proxy on every call.
         */
        public static APIInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null)) && (iin instanceof APIInterface)) {
                return (APIInterface) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // Arguments are read in exactly the order the Proxy writes them (token, action,
            // extras, then listener binder); unknown codes fall through to Binder.onTransact.
            switch (code) {
                case TRANSACTION_doWork: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    Map<String, Object> _arg1;
                    // readHashMap needs a class loader to rebuild custom Parcelable or
                    // Serializable values inside extras, and this uses the Stub's own loader.
                    _arg1 = data.readHashMap(getClass().getClassLoader());
                    this.doWork(_arg0, _arg1);
                    // Writes the success header that the Proxy's readException consumes before
                    // reading any result.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getData: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    Map<String, Object> _arg1;
                    _arg1 = data.readHashMap(getClass().getClassLoader());
                    String _result = this.getData(_arg0, _arg1);
                    reply.writeNoException();
                    // The result follows the no-exception header, matching the Proxy's read order;
                    // a null result is written and read back as null.
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getDataAsync: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    Map<String, Object> _arg1;
                    _arg1 = data.readHashMap(getClass().getClassLoader());
                    AsyncDataListener _arg2;
                    // A null binder from the caller becomes a null listener, so the implementation
                    // must handle listener == null.
                    _arg2 = AsyncDataListener.Stub.asInterface(data.readStrongBinder());
                    this.getDataAsync(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                // Answers descriptor queries from a remote getInterfaceDescriptor without
                // enforcing the token.
                case IBinder.INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Installs a process-wide fallback that every Proxy uses when transact returns false; only
         * the first non-null value is kept, and later calls return false.
         */
        public static boolean setDefaultImpl(APIInterface impl) {
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static APIInterface getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Each method obtains two pooled Parcels and recycles both in finally, so they are
         * returned to the pool even when transact throws.
         */
        private static class Proxy implements APIInterface {

            /**
             * Shared by all Proxy instances of this interface and set only through
             * Stub.setDefaultImpl.
             */
            public static APIInterface sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void doWork(String action, Map extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(action);
                    _data.writeMap(extras);
                    // transact returns false when the remote onTransact does not handle the code;
                    // in that case, if a default implementation was set, the call is served
                    // locally instead.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_doWork, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().doWork(action, extras);
                        return;
                    }
                    // Rethrows any exception the remote side wrote into the reply; a false status
                    // with no default implementation also reaches this line.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getData(String action, Map extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(action);
                    _data.writeMap(extras);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getData, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getData(action, extras);
                    }
                    _reply.readException();
                    // Must be read after readException, mirroring the Stub's write order.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void getDataAsync(String action, Map extras, AsyncDataListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(action);
                    _data.writeMap(extras);
                    // A null listener is sent as a null binder, and the Stub turns it back into
                    // null.
                    _data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getDataAsync, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().getDataAsync(action, extras, listener);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Not part of the interface; it reports the same token this proxy writes.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }

    /**
     * Does nothing: getData returns null and asBinder returns null, so it has no Binder to pass
     * across processes; it can be handed to setDefaultImpl.
     */
    class Default implements APIInterface {

        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void doWork(String action, Map extras) throws RemoteException {

        }

        @Override
        public String getData(String action, Map extras) throws RemoteException {
            return null;
        }

        @Override
        public void getDataAsync(String action, Map extras, AsyncDataListener listener) throws RemoteException {

        }
    }
}
