/*
 * Receiving side of DownloadCallback: subclasses implement onStatusChanged and onProgress, and
 * onTransact unpacks incoming Parcels and calls them. asInterface turns an IBinder into a
 * DownloadCallback, returning the local object when it lives in this process and a
 * DownloadCallbackProxy otherwise.
 */
package com.talvetor.guahao.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class DownloadCallbackStub extends Binder implements DownloadCallback {

    public DownloadCallbackStub() {
        // Attaching under the descriptor lets queryLocalInterface find this object when caller and
        // receiver share a process.
        this.attachInterface(this, "com.talvetor.guahao.service.IDownloadCallback");
    }

    public static DownloadCallback asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }

        IInterface iin = obj.queryLocalInterface("com.talvetor.guahao.service.IDownloadCallback");

        // A local hit skips Parcel marshalling, so calls become plain method calls.
        if (iin != null && (iin instanceof DownloadCallback)) {
            return (DownloadCallback)iin;
        }

        return new DownloadCallbackProxy(obj);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            // Answers a descriptor query with the same string the proxy writes as its token.
            case INTERFACE_TRANSACTION: {
                reply.writeString("com.talvetor.guahao.service.IDownloadCallback");
                return true;
            }
            case 1: {
                // enforceInterface throws SecurityException if the token the sender wrote differs
                // from this descriptor.
                data.enforceInterface("com.talvetor.guahao.service.IDownloadCallback");
                int percent = data.readInt();
                long downloaded = data.readLong();
                long total = data.readLong();
                this.onProgress(percent, downloaded, total);
                reply.writeNoException();
                return true;
            }
            case 2: {
                data.enforceInterface("com.talvetor.guahao.service.IDownloadCallback");
                int status = data.readInt();
                this.onStatusChanged(status);
                reply.writeNoException();
                return true;

            }
        }

        // Unknown codes fall back to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }

}
