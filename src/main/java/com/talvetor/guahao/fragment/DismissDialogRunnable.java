package com.talvetor.guahao.fragment;

/**
 * Any status change closes the dialog, whatever its value.
 */
class DismissDialogRunnable implements Runnable {
      final DownloadCallback callback;

    private final int progress;

    DismissDialogRunnable(DownloadCallback callback, int progress) {
        this.callback = callback;
        this.progress = progress;
      }

      @Override
      public void run() {
        callback.fragment.dismiss();
      }
    }
