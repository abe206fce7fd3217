/*
 * Binder interface the download service uses to push status codes and byte progress to its
 * listeners.
 */
package com.talvetor.guahao.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface DownloadCallback extends IInterface {

    void onStatusChanged(int status) throws RemoteException;

    void onProgress(int percent, long downloaded, long total) throws RemoteException;

}
