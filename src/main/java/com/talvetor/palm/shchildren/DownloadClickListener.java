/*
 * Handles the download button of the new-version dialog. It starts NewVersionDownloadService with
 * an intent built from the host activity and the download URL of the version the dialog showed.
 */
package com.talvetor.palm.shchildren;

import android.content.DialogInterface;

import com.talvetor.guahao.server.entity.VersionInfo;
import com.talvetor.guahao.service.NewVersionDownloadService;

/**
 * Dialog click listener
 */
class DownloadClickListener implements DialogInterface.OnClickListener {
    final VersionCheckTask task;
    private final VersionInfo info;

    DownloadClickListener(VersionCheckTask task, VersionInfo info) {
        this.task = task;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        task.activity.startService(NewVersionDownloadService
                .newDownloadIntent(task.activity, info.getDownloadUrl()));
    }
}
