/*
 * Defines the one-method callback binder that a caller hands to APIInterface.getDataAsync so the
 * other side can report an int code and a string back. Its Stub, Proxy and Default follow the same
 * pattern as APIInterface. The receiving process subclasses Stub and implements onResult, and the
 * sending side wraps the binder with asInterface. The Proxy writes the int and then the string,
 * and onTransact reads them in that same order.
 */
package com.aldelin.pat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AsyncDataListener extends IInterface {

    /**
     * Each call is a synchronous transaction (flags 0), so the invoking thread waits until
     * onResult returns in the receiving process.
     */
    void onResult(int intent, String extras) throws RemoteException;

    abstract class Stub extends Binder implements AsyncDataListener {

        /**
         * Must match on both sides, or enforceInterface rejects the callback.
         */
        private static final String DESCRIPTOR = "com.aldelin.pat.AsyncDataListener";

        /**
         * Equals FIRST_CALL_TRANSACTION, which is 1.
         */
        static final int TRANSACTION_onResult = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AsyncDataListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null)) && (iin instanceof AsyncDataListener)) {
                return (AsyncDataListener) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_onResult: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    String _arg1;
                    _arg1 = data.readString();
                    // When called from another process, this runs on a Binder thread of the
                    // receiving process, not on its main thread.
                    onResult(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case IBinder.INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }


        /**
         * Follows the same first-non-null-wins rule as APIInterface.Stub.setDefaultImpl, but keeps
         * a separate slot for this interface.
         */
        public static boolean setDefaultImpl(AsyncDataListener impl) {
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static AsyncDataListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements AsyncDataListener {

            public static AsyncDataListener sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public void onResult(int intent, String extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(intent);
                    _data.writeString(extras);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onResult, _data, _reply, 0);
                    // Falls back to the default implementation only when transact reports the code
                    // as unhandled.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onResult(intent, extras);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }

    class Default implements AsyncDataListener {

        @Override
        public void onResult(int intent, String extras) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
