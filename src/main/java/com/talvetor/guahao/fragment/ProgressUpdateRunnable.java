/*
 * Applies one download progress event to the dialog of the callback's fragment on the UI thread,
 * setting the maximum and the progress in KB to match the dialog's number format.
 */
package com.talvetor.guahao.fragment;

import android.app.ProgressDialog;

class ProgressUpdateRunnable implements Runnable {
      final DownloadCallback callback;

    private final long total;
    private final long downloaded;

    ProgressUpdateRunnable(DownloadCallback callback, long total, long downloaded) {
        this.callback = callback;
        this.total = total;
        this.downloaded = downloaded;
      }

      @Override
      public void run() {
        ProgressDialog dialog = (ProgressDialog) callback.fragment.getDialog();
        // getDialog returns null before the dialog is created or after it is torn down, and an
        // event arriving then is dropped.
        if (dialog != null) {
          // sizes arrive in bytes, the dialog shows KB
          dialog.setMax((int) total / 1024);
          // For example, 5120 downloaded bytes shows as 5.
          dialog.setProgress((int) downloaded / 1024);
        }
      }
    }
