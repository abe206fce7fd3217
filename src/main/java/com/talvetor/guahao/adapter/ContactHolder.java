/*
 * Caches the text views of one contact row, so ContactAdapter can refill a recycled row without
 * new lookups; it also keeps the adapter that created it.
 */
package com.talvetor.guahao.adapter;

import android.widget.TextView;

final class ContactHolder {
    final ContactAdapter adapter;
    public TextView nameView;
    public TextView verifyView;
    public TextView sexView;
    public TextView relationView;
    public TextView phoneView;
    public TextView idView;
    public TextView verifyFlagView;

    ContactHolder(ContactAdapter adapter) {
        this.adapter = adapter;
    }
}
