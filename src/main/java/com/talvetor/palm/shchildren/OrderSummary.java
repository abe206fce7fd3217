package com.talvetor.palm.shchildren;

import android.content.Context;

import com.talvetor.guahao.c.DateUtils;
import com.talvetor.guahao.server.entity.AppointmentOrder;

/**
 * Turns an AppointmentOrder into labelled rows for display. The base class first receives the
 * order itself. The rows added next depend on whether the card number is used. A value from the
 * order or the activity becomes a row only when it is non-empty.
 */
class OrderSummary extends BaseOrderSummary {

    final FinalOrderActivity activity;

    private boolean useCardNumber = false;

    public OrderSummary(FinalOrderActivity activity, Context context, boolean useCardNumber) {
        super(context);
        this.activity = activity;
        this.useCardNumber = useCardNumber;
    }

    @Override
    public void fillOrderInfo(AppointmentOrder order) {
        // Unlike the card variant, the order itself is passed to the base class here.
        super.fillOrderInfo(order);

        // Without the card number, phone and ID card are shown. With it, card number, clinic
        // address and payment type are shown instead. That gives at most nine or ten rows, in the
        // order written.
        if (!useCardNumber) {
            addRow("患者姓名：", order.getPatientName());
            addRow("门诊日期：", DateUtils.formatDate(order.getClinicDate()));
            addRow("门诊时间：", order.getClinicTime());
            addRow("挂号科室：", order.getDepartmentName());
            addRow("医生姓名：", order.getDoctorName());
            addRow("门诊类型：", activity.shiftTable.getClinicType());
            // The fee and clinic type are read from the activity's orderInfo and shiftTable, not
            // from the order, so the activity must hold them before this is called.
            addRow("挂号费用：", DateUtils.formatPrice(activity.orderInfo.getFee()));
            addRow("手机号码：", order.getMobile());
            addRow("身份证号码：", order.getIdCard());
        } else {
            addRow("患者姓名：", order.getPatientName());
            addRow("就诊卡号：", order.getCardNumber());
            addRow("门诊日期：", DateUtils.formatDate(order.getClinicDate()));
            addRow("门诊时间：", order.getClinicTime());
            addRow("挂号科室：", order.getDepartmentName());
            addRow("医生姓名：", order.getDoctorName());
            addRow("门诊类型：", activity.shiftTable.getClinicType());
            addRow("挂号费用：", DateUtils.formatPrice(activity.orderInfo.getFee()));
            addRow("门诊地点：", order.getClinicAddress());
            addRow("支付方式：", order.getPayType());
        }
    }

    private void addRow(String label, String value) {
        // An empty value adds no row. For example, an empty mobile number drops the phone row and
        // leaves eight rows in the first branch.
        if (!isBlank(value)) {
            rows.add(createRow(label, value));
        }
    }

    private boolean isBlank(String value) {
        // Only a zero-length string is blank, so spaces still produce a row. A null value throws
        // NullPointerException.
        return (value.length() <= 0);
    }

}
