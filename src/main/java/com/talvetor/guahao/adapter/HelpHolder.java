/*
 * Keeps a help row's title view, plus the adapter that created it.
 */
package com.talvetor.guahao.adapter;

import android.widget.TextView;

class HelpHolder {
    final HelpAdapter adapter;
    public TextView titleView;

    HelpHolder(HelpAdapter adapter) {
        this.adapter = adapter;
    }

}
