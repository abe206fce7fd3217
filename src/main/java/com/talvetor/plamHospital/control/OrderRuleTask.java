package com.talvetor.plamHospital.control;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.talvetor.guahao.c.DialogAsyncTask;
import com.talvetor.guahao.server.entity.DictItem;
import com.talvetor.guahao.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * Loads the booking rules of the hospital, the department and the doctor, and shows those that
 * are set, in that order.
 */
class OrderRuleTask extends DialogAsyncTask<DictItem> {
    final OrderRuleInfoActivity activity;
    private final String hospId;
    private final String depId;
    private final String docId;

    OrderRuleTask(OrderRuleInfoActivity activity, Activity context, String hospId, String depId,
            String docId) {
        super(context);
        this.activity = activity;
        this.hospId = hospId;
        this.depId = depId;
        this.docId = docId;
    }

    @Override
    public DictItem call() throws OperationFailedException, JSONException {
        return activity.mStub.getPaymentInfo(hospId, depId, docId);
    }

    @Override
    protected void onSuccess(DictItem rule) throws PackageManager.NameNotFoundException {
        super.onSuccess(rule);
        activity.ruleInfo = rule;
        // code, name and value hold the hospital's, the department's and the doctor's rule.
        StringBuilder text = new StringBuilder();
        for (String part : new String[] { rule.getCode(), rule.getName(), rule.getValue() }) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() > 0 ? "\n\n" : "").append(part);
            }
        }
        activity.ruleInfoText.setText(text);
    }
}
