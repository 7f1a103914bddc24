/*
 * A Binder interface for a remote service that exposes one call, getSerID, which takes three
 * strings and returns a string. Stub.asInterface turns an IBinder into an IOpenID: an object in
 * the same process is returned directly, and any other binder is wrapped in Proxy. Proxy marshals
 * the arguments into a Parcel, sends transaction 1 and unmarshals the reply.
 */
package com.evvolin.util.myoaid.service.openid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOpenID extends IInterface {
    String getSerID(String str, String str2, String str3) throws RemoteException;

    public static abstract class Stub extends Binder implements IOpenID {
        public static IOpenID getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Returns null for a null binder. queryLocalInterface returns an object only when the
         * binder lives in this process under the same descriptor, which skips parceling entirely.
         */
        public static IOpenID asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface queryLocalInterface = binder.queryLocalInterface("com.heytap.openid.IOpenID");
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IOpenID)) ? new Proxy(binder) : (IOpenID) queryLocalInterface;
        }

        public static class Proxy implements IOpenID {
            /**
             * Static fallback consulted when the remote side does not handle the transaction. It
             * stays null until something assigns it.
             */
            public static IOpenID sDefaultImpl;
            public IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override // com.evvolin.util.myoaid.service.openid.IOpenID
            public String getSerID(String str, String str2, String str3) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.heytap.openid.IOpenID");
                    obtain.writeString(str);
                    obtain.writeString(str2);
                    obtain.writeString(str3);
                    // Falls back to the default implementation when the transaction is not handled
                    if (this.mRemote.transact(1, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                        return obtain2.readString();
                    }
                    return Stub.getDefaultImpl().getSerID(str, str2, str3);
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
