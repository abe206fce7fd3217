/*
 * Client-side proxy for a DownloadCallback in another process: each method writes the interface
 * token and its arguments into a Parcel, transacts on the remote IBinder and rethrows any
 * exception the other side wrote into the reply.
 */
package com.talvetor.guahao.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class DownloadCallbackProxy implements DownloadCallback {

    private IBinder remote;

    DownloadCallbackProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void onProgress(int percent, long downloaded, long total) throws RemoteException {
        // Parcels come from a pool; the finally block recycles both even when transact throws.
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.talvetor.guahao.service.IDownloadCallback");
            data.writeInt(percent);
            data.writeLong(downloaded);
            data.writeLong(total);
            // Code 1 and the write order int, long, long must match case 1 of
            // DownloadCallbackStub.onTransact, which reads in that same order.
            remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void onStatusChanged(int status) throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.talvetor.guahao.service.IDownloadCallback");
            data.writeInt(status);
            // Code 2 pairs with case 2 of the stub, which reads a single int.
            remote.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

}
