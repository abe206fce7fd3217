package com.talvetor.palm.shchildren;

import android.app.Activity;

/**
 * Submits the order of the check-code step, its code included.
 */
class SubmitOrderTask extends com.talvetor.plamHospital.account.SubmitOrderTask {

    SubmitOrderTask(VerifyPhoneActivity activity, Activity context) {
        super(context, activity.orderSubmitEntity, activity.shiftTable, activity.doctorBrief,
                activity.orderInfo, activity.guahaoImmediate);
    }
}
