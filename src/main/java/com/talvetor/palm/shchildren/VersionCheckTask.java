/*
 * Checks the server for a newer app version and offers to download it. fetchVersionInfo asks mStub
 * for the latest VersionInfo in the background. On success, its version code is compared with the
 * installed one read from PackageManager. Only a higher server code opens a dialog with download
 * and cancel buttons.
 */
package com.talvetor.palm.shchildren;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import com.talvetor.guahao.server.entity.VersionInfo;

import org.json.JSONException;

import roboguice.util.RoboAsyncTask;

class VersionCheckTask extends RoboAsyncTask {
    final HomeActivity activity;

    @Override
    public Object call() throws JSONException {
        return fetchVersionInfo();
    }

    @Override
    protected void onSuccess(Object object) throws Exception {
        handleVersionInfo((VersionInfo) object);
    }

    protected VersionCheckTask(HomeActivity homeActivity, Context context) {
        super(context);
        activity = homeActivity;
    }

    public VersionInfo fetchVersionInfo() throws JSONException {
        return activity.mStub.getVersionInfo();
    }

    protected void handleVersionInfo(VersionInfo info) throws Exception {
        super.onSuccess(info);

        // The comparison is strictly greater. For an installed code of 5, a server code of 5 shows
        // nothing, while a code of 6 opens the dialog.
        if (info.getVersionCode() > currentVersionCode()) {
            // context is the value given to the constructor and kept by RoboAsyncTask.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setTitle("发现新版本");
            builder.setMessage("版本号：" + info.getVersionName() + "\n更新内容：" + info.getDescription());
            builder.setPositiveButton("下载", new DownloadClickListener(this, info));
            builder.setNegativeButton("取消", new DismissClickListener(this));

            builder.create().show();
        }
    }

    private int currentVersionCode() throws PackageManager.NameNotFoundException {
        // Flags of 0 ask only for basic package info. A NameNotFoundException thrown here
        // propagates out of onSuccess.
        return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
    }
}
