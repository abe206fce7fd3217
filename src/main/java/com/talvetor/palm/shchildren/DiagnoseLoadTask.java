/*
 * Runs one step of a symptom diagnosis. Mode 0 starts from the activity's symptom, and any other
 * mode submits the entity on top of the activity's diagnose stack. A step with result flag "0" is
 * pushed onto the stack and shown in place, so the next run submits it. Any other flag opens the
 * result screen with request code 1.
 */
package com.talvetor.palm.shchildren;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.talvetor.guahao.c.DialogAsyncTask;
import com.talvetor.guahao.server.entity.DiagnoseEntity;
import com.talvetor.guahao.server.exception.OperationFailedException;

import org.json.JSONException;

class DiagnoseLoadTask extends DialogAsyncTask {
    final DiagnoseChooseActivity activity;
    private int mode;

    protected DiagnoseLoadTask(DiagnoseChooseActivity activity, Activity context,
            int mode) {
        super(context);
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return loadDiagnose();
    }

    public DiagnoseEntity loadDiagnose() throws OperationFailedException,
            JSONException {
        // peek reads the top entry without removing it, so non-zero modes rely on the stack
        // holding at least one entry.
        return (mode == 0 ? activity.mStub.queryDiagnoseBySymptom(activity.symptom)
                : activity.mStub.submitDiagnose(activity.diagnoseStack.peek()));
    }

    @Override
    protected void onSuccess(Object t) throws PackageManager.NameNotFoundException {
        handleDiagnose((DiagnoseEntity) t);
    }

    protected void handleDiagnose(DiagnoseEntity t) throws PackageManager.NameNotFoundException {
        super.onSuccess(t);
        // A null result does nothing beyond the base onSuccess.
        if (null != t) {
            // "0": the diagnosis goes on in this screen; otherwise the result is shown
            if ("0".equals(t.resultFlag)) {
                activity.diagnoseStack.add(t);
                activity.showDiagnose(t);
            } else {
                Intent intent = new Intent(activity, DiagnoseResultActivity.class);
                intent.putExtra("DIAGNOSE", t);
                activity.startActivityForResult(intent, 1);
            }
        }
    }

}
