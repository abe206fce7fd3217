/*
 * Runs a version check for SettingsFragment. call() fetches VersionInfo from the fragment's API
 * stub, and onSuccess routes the result through onVersionLoaded. That method runs the base success
 * handling and then lets the fragment decide whether to offer an upgrade.
 */
package com.talvetor.guahao.fragment;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.guahao.server.entity.VersionInfo;
import com.talvetor.guahao.c.DialogAsyncTask;

import org.json.JSONException;

class CheckVersionTask extends DialogAsyncTask {

  final SettingsFragment owner;

  @Override
  public Object call() throws JSONException {
    return fetchVersionInfo();
  }

  @Override
  protected void onSuccess(Object result) throws PackageManager.NameNotFoundException {
    onVersionLoaded((VersionInfo) result);
  }

  protected CheckVersionTask(SettingsFragment owner, Activity activity) {
    super(activity);
    this.owner = owner;
  }


  public VersionInfo fetchVersionInfo() throws JSONException {
    return owner.mStub.getVersionInfo();
  }

  protected void onVersionLoaded(VersionInfo info) throws PackageManager.NameNotFoundException {
    // Base success handling runs first, before the fragment shows its upgrade dialog or up-to-date
    // toast.
    super.onSuccess(info);
    owner.handleVersionInfo(info);
  }
}
