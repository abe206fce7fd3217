/*
 * Links the dialog fragment to the download service. On connect it wraps the binder as a
 * DownloadRegistry, stores it in the fragment and registers the fragment's callback. On disconnect
 * it clears the stored reference so onDestroyView skips unregistering.
 */
package com.talvetor.guahao.fragment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.talvetor.guahao.service.DownloadRegistryStub;

class DownloadServiceConnection implements ServiceConnection {
  final DownloadDialogFragment fragment;

  DownloadServiceConnection(DownloadDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder service) {
    fragment.service = DownloadRegistryStub.asInterface(service);
    try {
      // A RemoteException here is only printed, which leaves service set but no callback
      // registered.
      fragment.service.registerCallback(fragment.callback);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
    fragment.service = null;
  }
}
