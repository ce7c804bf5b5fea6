/*
 * Binder interface that exposes whether a control is showing and a way to dismiss it. Stub
 * attaches itself under the interface descriptor and turns transaction code 1 into isShowing and
 * code 2 into dismiss. Each call checks the caller's descriptor first and writes a no-exception
 * marker before any result.
 */
package com.teldefen.custom_controllibrary.view.control;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICustomControl extends IInterface {
    boolean isShowing();

    void dismiss();

    public abstract class Stub extends Binder implements ICustomControl {

        public Stub() {
            // Registering the descriptor lets queryLocalInterface return this object for callers
            // in the same process.
            this.attachInterface(this, "com.teldefen.custom_controllibrary.view.control.ICustomControl");
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean result;
            switch (code) {
                case 1:
                    // enforceInterface checks that the caller wrote the same descriptor string at
                    // the start of the data parcel.
                    data.enforceInterface("com.teldefen.custom_controllibrary.view.control.ICustomControl");
                    result = this.isShowing();
                    reply.writeNoException();
                    // The boolean goes over the parcel as an int, 1 for true and 0 for false.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                case 2:
                    data.enforceInterface("com.teldefen.custom_controllibrary.view.control.ICustomControl");
                    this.dismiss();
                    reply.writeNoException();
                    return true;
                // Interface descriptor query
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.teldefen.custom_controllibrary.view.control.ICustomControl");
                    return true;
                default:
                    // Any other code falls through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
