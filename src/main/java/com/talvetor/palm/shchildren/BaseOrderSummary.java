package com.talvetor.palm.shchildren;

import android.content.Context;

import com.talvetor.guahao.server.entity.AppointmentOrder;
import com.talvetor.guahao.server.entity.NameValuePair;

import java.util.List;

/**
 * The order's rows on the final order screen: the order record adapter under the names that its
 * summaries call.
 */
class BaseOrderSummary extends OrderRecordAdapter {
    protected final List<NameValuePair> rows = items;

    BaseOrderSummary(Context context) {
        super(context);
    }

    /**
     * Clears the rows; the summaries then add theirs.
     */
    public void fillOrderInfo(AppointmentOrder order) {
        fillItems(order);
    }

    protected NameValuePair createRow(String label, String value) {
        return createPair(label, value);
    }
}
