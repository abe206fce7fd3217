/*
 * Service side of DownloadRegistry: onTransact decodes register and unregister requests and hands
 * them to the subclass, and asInterface gives callers the local object in-process or a
 * DownloadRegistryProxy across processes.
 */
package com.talvetor.guahao.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class DownloadRegistryStub extends Binder implements DownloadRegistry {

    public DownloadRegistryStub() {
        // Its descriptor differs from the callback one, so tokens of the two interfaces are not
        // interchangeable.
        this.attachInterface(this, "com.talvetor.guahao.service.IDownloadService");
    }

    public static DownloadRegistry asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }

        IInterface iin = obj.queryLocalInterface("com.talvetor.guahao.service.IDownloadService");

        if (iin != null && (iin instanceof DownloadRegistry)) {
            return (DownloadRegistry)iin;
        }

        return new DownloadRegistryProxy(obj);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString("com.talvetor.guahao.service.IDownloadService");
                return true;
            }
            case 1: {
                data.enforceInterface("com.talvetor.guahao.service.IDownloadService");
                // The binder read back is wrapped by DownloadCallbackStub.asInterface, so a
                // callback from another process arrives as a DownloadCallbackProxy, and a null
                // binder yields null.
                this.registerCallback(DownloadCallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }
            case 2: {
                data.enforceInterface("com.talvetor.guahao.service.IDownloadService");
                this.unregisterCallback(DownloadCallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }
        }

        // Codes other than the descriptor query, 1 and 2 go to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }

}
