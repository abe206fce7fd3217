/*
 * Receives download events from the service and forwards each one to the UI thread of the dialog
 * fragment's activity: a status change becomes a dismiss, and progress becomes a dialog update.
 */
package com.talvetor.guahao.fragment;

import com.talvetor.guahao.service.DownloadCallbackStub;

class DownloadCallback extends DownloadCallbackStub {
  final DownloadDialogFragment fragment;

  DownloadCallback(DownloadDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onStatusChanged(int status) {
    // Every status change, whatever its value, ends with the dialog dismissed.
    fragment.getActivity().runOnUiThread(new DismissDialogRunnable(this, status));
  }

  @Override
  public void onProgress(int status, long downloaded, long total) {
    fragment.getActivity().runOnUiThread(new ProgressUpdateRunnable(this, total, downloaded));
  }
}
