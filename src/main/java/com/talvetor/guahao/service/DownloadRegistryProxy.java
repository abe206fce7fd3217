/*
 * Client-side proxy for the download service's registry: each method sends the callback's binder
 * in a Parcel through the remote IBinder and rethrows any exception written into the reply.
 */
package com.talvetor.guahao.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class DownloadRegistryProxy implements DownloadRegistry {

    private IBinder remote;

    DownloadRegistryProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void registerCallback(DownloadCallback callback) throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.talvetor.guahao.service.IDownloadService");
            // Only the callback's binder crosses the process boundary; a null callback is sent as
            // a null binder, and the service side rebuilds it with
            // DownloadCallbackStub.asInterface.
            data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            // Code 1 means register and code 2 means unregister, matching
            // DownloadRegistryStub.onTransact.
            remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void unregisterCallback(DownloadCallback callback) throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.talvetor.guahao.service.IDownloadService");
            data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            remote.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

}
