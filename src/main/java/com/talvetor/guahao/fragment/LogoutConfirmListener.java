/*
 * Positive button of the logout confirmation. It logs out through the fragment's stub, refreshes
 * the settings views, then returns to the home screen.
 */
package com.talvetor.guahao.fragment;

import android.content.DialogInterface;

import com.talvetor.guahao.c.ToastHelper;

class LogoutConfirmListener implements DialogInterface.OnClickListener {

  final SettingsFragment owner;

  LogoutConfirmListener(SettingsFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    try {
      owner.mStub.logout();
      owner.updateViews();
      owner.goToHome();
    } catch (Exception e) {
      e.printStackTrace();
      ToastHelper.showToast(owner.getActivity(), "系统出错");
    }
  }
}
