/*
 * Binder interface clients use to add or remove a DownloadCallback with the download service.
 */
package com.talvetor.guahao.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface DownloadRegistry extends IInterface {

    void registerCallback(DownloadCallback callback) throws RemoteException;

    void unregisterCallback(DownloadCallback callback) throws RemoteException;

}
