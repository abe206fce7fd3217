/*
 * Downloads an update package from a link carried in the start Intent, saves it to external
 * storage, shows progress in a notification and then opens the package installer. Work runs in
 * onHandleIntent on the IntentService worker thread, one Intent at a time, and prepareDownload
 * must run first because it creates the notification objects and the target file. Clients bound
 * through onBind register DownloadCallbacks in the shared callbacks list; these get progress after
 * each chunk and a status of 0 on completion or -1 on failure.
 */
package com.talvetor.guahao.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.support.v4.app.NotificationCompat;

import com.talvetor.guahao.c.IntentBuilder;
import com.talvetor.palm.shchildren.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import roboguice.service.RoboIntentService;

public class NewVersionDownloadService extends RoboIntentService {

    private final static String EXTRA_DOWNLOAD_LINK = "com.talvetor.palm.shchildren.extra.DOWNLOAD_LINK";

    /**
     * One fixed id means every progress update and the failure notice replace the same
     * notification.
     */
    private static final int NOTIFCATION_DOWNLOAD_ID = 345738745;

    NotificationCompat.Builder notificationBuilder;
    NotificationManager notificationManager;
    private File apkFile;
    private String downloadLink;

    /**
     * RemoteCallbackList drops callbacks whose process dies and lets broadcasts run while other
     * threads register; DownloadBinder adds and removes entries from binder calls.
     */
    final RemoteCallbackList<DownloadCallback> callbacks = new RemoteCallbackList<DownloadCallback>();

    private final DownloadRegistryStub binder = new DownloadBinder(this);

    @Override
    public IBinder onBind(Intent intent) {
        return getBinder(intent);
    }

    public NewVersionDownloadService() {
        super("Download");
    }

    /**
     * Builds the Intent that starts this service with the download link attached; onHandleIntent
     * expects the link under EXTRA_DOWNLOAD_LINK.
     */
    public static Intent newDownloadIntent(Activity activity, String downloadLink) {
        return new IntentBuilder(activity, NewVersionDownloadService.class)
                .putDownloadLink(downloadLink)
                .getIntent();
    }

    private void prepareDownload() {
        // set notification
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(this).
                setSmallIcon(R.drawable.ic_launcher).
                setContentTitle("正在下载更新").
                setTicker("示例应用正在下载更新...");

        // create the file
        File targetDir = new File(Environment.getExternalStorageDirectory(), "SampleApp");
        // mkdir creates one level only; if the folder still does not exist, the FileOutputStream
        // constructor throws and the failure path below runs.
        if (!targetDir.exists()) {
            targetDir.mkdir();
        }
        // Each run writes to the same file name, so a new download overwrites the previous
        // package.
        apkFile = new File(targetDir, "示例应用.apk");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        downloadLink = intent.getStringExtra(EXTRA_DOWNLOAD_LINK);

        prepareDownload();

        FileOutputStream outputStream = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(downloadLink);
            conn = (HttpURLConnection)url.openConnection();

            outputStream = new FileOutputStream(apkFile);

            // -1 when the server sends no length, as with a chunked reply.
            int size = conn.getContentLength();
            // With a length of -1 this shows 0KB, because integer division truncates toward zero.
            notificationBuilder.setContentText("软件包大小：" + (size / 1024) + "KB");
            notificationBuilder.setProgress(size, 0, false);
            InputStream is = conn.getInputStream();
            int count = 0;
            byte[] buf = new byte[1024 * 10];
            for (;;) {
                int numread = is.read(buf);
                if (numread == -1) {
                    // complete
                    broadcastStatus(0);
                    // start install intent
                    Uri uri = Uri.fromFile(apkFile);
                    // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service
                    // context.
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    install.setDataAndType(uri, "application/vnd.android.package-archive");
                    startActivity(install);
                    break;
                }
                outputStream.write(buf, 0, numread);
                // count is the running byte total; after chunks of 10240 and 5000 bytes it is
                // 15240, shown as 14KB.
                count += numread;
                notificationBuilder.setProgress(size, count, false);
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
                notificationBuilder.setContentIntent(pendingIntent);
                notificationBuilder.setContentText(String.format("已下载(%dKB/%dKB)...", count / 1024, size / 1024));
                Notification notification = notificationBuilder.build();
                // FLAG_NO_CLEAR keeps the user from dismissing the progress notification while the
                // download runs.
                notification.flags = Notification.FLAG_NO_CLEAR;
                notificationManager.notify(NOTIFCATION_DOWNLOAD_ID, notification);
                broadcastProgress(count, size);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // error: the failure notice takes the progress one's place and stays
            broadcastStatus(-1);
            notificationManager.notify(NOTIFCATION_DOWNLOAD_ID, new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.ic_launcher).setContentTitle("下载更新失败").setTicker("下载更新失败").build());
            return;
        } finally {
            // Failures while flushing or closing, including a stream that was never opened, are
            // printed and swallowed so the connection still gets disconnected.
            try {
                outputStream.flush();
                outputStream.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }

        // Reached only through the end-of-stream break, after the installer was started; it
        // removes the progress notification.
        notificationManager.cancel(NOTIFCATION_DOWNLOAD_ID);
    }

    public Binder getBinder(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // kill unregisters every callback and stops further broadcasts before the service goes
        // away.
        callbacks.kill();
        super.onDestroy();
    }

    private void broadcastProgress(long downloaded, long total) {
        final int count = callbacks.beginBroadcast();
        // For 512 of 1024 bytes, (512.5 / 1024) * 100 is about 50.05, which the cast truncates to
        // 50.
        int percent = (int)((downloaded + 0.5) / total * 100);
        for (int i = 0; i < count; i++) {
            try {
                callbacks.getBroadcastItem(i).onProgress(percent, downloaded, total);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // finishBroadcast must follow every beginBroadcast, so each RemoteException is caught
        // inside the loop instead of leaving it.
        callbacks.finishBroadcast();
    }

    private void broadcastStatus(final int code) {
        final int count = callbacks.beginBroadcast();
        for (int i = 0; i < count; i++) {
            try {
                // onHandleIntent sends 0 on completion and -1 on failure.
                callbacks.getBroadcastItem(i).onStatusChanged(code);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        callbacks.finishBroadcast();
    }

}
