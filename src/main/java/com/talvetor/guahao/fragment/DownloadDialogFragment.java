/*
 * Shows a horizontal progress dialog while NewVersionDownloadService downloads a file from the
 * given URL. Once the activity is created, it starts the service if no instance is running and
 * then binds to it. DownloadServiceConnection stores the bound registry in service and registers
 * callback, and the callback's events update or dismiss this dialog. When the view is destroyed,
 * the callback is unregistered and the service unbound.
 */
package com.talvetor.guahao.fragment;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.app.DialogFragment;

import com.talvetor.guahao.service.DownloadCallbackStub;
import com.talvetor.guahao.service.DownloadRegistry;
import com.talvetor.guahao.service.NewVersionDownloadService;

import java.util.List;

import roboguice.fragment.RoboDialogFragment;

public class DownloadDialogFragment extends RoboDialogFragment {

  private static final String serviceClassName = NewVersionDownloadService.class.getName();
  DownloadRegistry service;
  /**
   * Created once per fragment because the same instances must later reach unbindService and
   * unregisterCallback.
   */
  private final ServiceConnection connection = new DownloadServiceConnection(this);

  final DownloadCallbackStub callback = new DownloadCallback(this);

  public static DialogFragment newInstance(String url) {
    DownloadDialogFragment fragment = new DownloadDialogFragment();
    Bundle bundle = new Bundle();
    bundle.putString("UploadAPKFragment.key.url", url);
    fragment.setArguments(bundle);
    // Theme 0 leaves the default theme for STYLE_NORMAL in place.
    fragment.setStyle(STYLE_NORMAL, 0);
    return fragment;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    ProgressDialog dialog = new ProgressDialog(getActivity());
    dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    dialog.setTitle("下载新版本");
    // The two placeholders take progress and max, which ProgressUpdateRunnable sets in KB.
    dialog.setProgressNumberFormat("%dKB/%dKB");
    return dialog;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    String url = getArguments().getString("UploadAPKFragment.key.url");
    Activity activity = getActivity();
    Intent intent = NewVersionDownloadService.newDownloadIntent(activity, url);
    // Starting the service explicitly lets it outlive the binding released in onDestroyView, and
    // the check avoids a second start while one is already running.
    if (! isServiceRunning(activity, serviceClassName)) {
      activity.startService(intent);
    }
    // Flags 0 binds without BIND_AUTO_CREATE, so the binding only connects to a service that
    // exists, whether started just above or already running.
    activity.bindService(intent, connection, 0);
  }

  @Override
  public void onDestroyView() {
    try {
      // service is null when the connection never completed or was lost, and then there is nothing
      // to unregister.
      if (service != null) {
        service.unregisterCallback(callback);
        service = null;
      }
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    // Unbinds whether or not service is set, because bindService was always called in
    // onActivityCreated.
    getActivity().unbindService(connection);
    super.onDestroyView();
  }

  public static boolean isDownloadServiceRunning(Context context) {
    return isServiceRunning(context, serviceClassName);
  }

  public static boolean isServiceRunning(Context context, String serviceClassName) {
    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    // Integer.MAX_VALUE asks for every running service, and the match is on the exact
    // fully-qualified class name.
    List<ActivityManager.RunningServiceInfo> runningServices = am.getRunningServices(
        Integer.MAX_VALUE);
    if (runningServices.size() <= 0) {
      return false;
    }
    for (int i = 0; i < runningServices.size(); i++) {
      if (runningServices.get(i).service.getClassName().equals(serviceClassName)) {
        return true;
      }
    }
    return false;
  }
}
