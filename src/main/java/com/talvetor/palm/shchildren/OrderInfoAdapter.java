/*
 * Shows an order's fields in a list as caption and value rows. It uses the same fourteen fields,
 * in the same order, as OrderDetailAdapter. fillItems first clears the inherited rows, then
 * formats the clinic date and fee through DateUtils, and drops every field whose text is empty.
 */
package com.talvetor.palm.shchildren;

import android.content.Context;

import com.talvetor.guahao.server.entity.AppointmentOrder;
import com.talvetor.guahao.c.DateUtils;

/**
 * Show an order's info in list
 */
class OrderInfoAdapter extends OrderRecordAdapter {
    final OrderDetailActivity activity;

    public OrderInfoAdapter(OrderDetailActivity orderDetailActivity, Context context) {
        super(context);
        activity = orderDetailActivity;
    }

    @Override
    public void fillItems(AppointmentOrder order) {
        super.fillItems(order);
        addEntry("订单号：", order.getOrderNo());
        addEntry("下单时间：", order.getOrderTime());
        addEntry("订单状态：", order.getOrderStatus());
        addEntry("患者姓名：", order.getPatientName());
        addEntry("门诊日期：", DateUtils.formatDate(order.getClinicDate()));
        addEntry("门诊时间：", order.getClinicTime());
        addEntry("挂号科室：", order.getDepartmentName());
        addEntry("医生姓名：", order.getDoctorName());
        addEntry("门诊类型：", order.getClinicType());
        addEntry("挂号费用：", DateUtils.formatPrice(order.getFee()));
        addEntry("门诊地点：", order.getClinicAddress());
        addEntry("取号地点：", order.getTicketAddress());
        addEntry("手机号：", order.getMobile());
        addEntry("身份证：", order.getIdCard());
    }

    private void addEntry(String caption, String content) {
        // A row is added only when its value has at least one character. For example, an empty
        // ticket address shows no row, so the list shrinks from fourteen rows to thirteen.
        if (!isEmpty(content)) items.add(createPair(caption, content));
    }

    private boolean isEmpty(String content) {
        return content.length() <= 0;
    }
}
