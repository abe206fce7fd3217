/*
 * Positive button of the contact service dialog. It builds an ACTION_DIAL intent for the service
 * number from resources and starts it, which opens the dialer with the number filled in rather
 * than placing the call.
 */
package com.talvetor.guahao.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.talvetor.palm.shchildren.R;

class DialPhoneListener implements DialogInterface.OnClickListener {

  final SettingsFragment owner;

  DialPhoneListener(SettingsFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    Intent intent =
        new Intent(Intent.ACTION_DIAL, Uri.parse("tel://"
            + owner.getResources().getString(R.string.contact_phone)));
    owner.startActivity(intent);
  }
}
