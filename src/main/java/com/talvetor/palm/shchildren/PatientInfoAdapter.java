/*
 * Shows the patient-facing part of an order as twelve caption and value rows in a fixed order.
 * Unlike the order detail adapters, it adds every field even when its text is empty. As a result,
 * every fill produces exactly twelve rows.
 */
package com.talvetor.palm.shchildren;

import android.content.Context;

import com.talvetor.guahao.server.entity.AppointmentOrder;
import com.talvetor.guahao.c.DateUtils;

/**
 * Show patient info
 */
class PatientInfoAdapter extends OrderRecordAdapter {
    final OrderDetailActivity activity;

    public PatientInfoAdapter(OrderDetailActivity orderDetailActivity, Context context) {
        super(context);
        activity = orderDetailActivity;
    }

    @Override
    public void fillItems(AppointmentOrder order) {
        super.fillItems(order);
        items.add(createPair("患者姓名：", order.getPatientName()));
        items.add(createPair("就诊卡号：", order.getMedicalCardNo()));
        // The clinic date and fee pass through the DateUtils formatters. All other fields are
        // shown exactly as the order returns them.
        items.add(createPair("门诊日期：", DateUtils.formatDate(order.getClinicDate())));
        items.add(createPair("门诊时间：", order.getClinicTime()));
        items.add(createPair("挂号科室：", order.getDepartmentName()));
        items.add(createPair("医生姓名：", order.getDoctorName()));
        items.add(createPair("门诊类型：", order.getClinicType()));
        items.add(createPair("挂号费用：", DateUtils.formatPrice(order.getFee())));
        items.add(createPair("排队序号：", order.getQueueNo()));
        items.add(createPair("门诊地点：", order.getClinicAddress()));
        items.add(createPair("医院流水：", order.getHospitalSerialNo()));
        items.add(createPair("支付方式：", order.getPaymentMethod()));
    }
}
