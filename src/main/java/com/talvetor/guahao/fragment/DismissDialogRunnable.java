/*
 * Runs on the UI thread after the download service reports a status change, and closes the dialog
 * held by the callback's fragment.
 */
package com.talvetor.guahao.fragment;

class DismissDialogRunnable implements Runnable {
      final DownloadCallback callback;

    private final int status;

    DismissDialogRunnable(DownloadCallback callback, int status) {
        this.callback = callback;
        this.status = status;
      }

      @Override
      public void run() {
        callback.fragment.dismiss();
      }
    }
