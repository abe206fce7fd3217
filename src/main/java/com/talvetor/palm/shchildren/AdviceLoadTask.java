/*
 * Fetches one page of an advice item in the background and fills the detail screen's title and
 * content text with it. On any failure it shows an error toast and closes the screen. call runs on
 * the task's worker and reads the activity's stub, advice, currentPage and pageCount, so those
 * fields must be set before execute is called.
 */
package com.talvetor.palm.shchildren;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.guahao.c.DialogAsyncTask;
import com.talvetor.guahao.c.ErrorMessageHelper;
import com.talvetor.guahao.c.ToastHelper;
import com.talvetor.guahao.server.entity.AdviceEntity;
import com.talvetor.guahao.server.exception.OperationFailedException;

import org.json.JSONException;

class AdviceLoadTask extends DialogAsyncTask {
    final DetailAdviceActivity activity;

    protected AdviceLoadTask(DetailAdviceActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return loadAdvice();
    }

    public AdviceEntity loadAdvice() throws OperationFailedException,
            JSONException {
        // The page values are read when the task runs, not when it is built.
        return activity.mStub.queryAdvice(activity.advice,activity.currentPage, activity.pageCount);
    }

    @Override
    protected void onSuccess(Object t) throws PackageManager.NameNotFoundException {
        showAdvice((AdviceEntity) t);
    }

    protected void showAdvice(AdviceEntity t) throws PackageManager.NameNotFoundException {
        super.onSuccess(t);
        activity.titleText.setText(t.title);
        activity.contentText.setText(t.content);
    }

    @Override
    protected void onException(Exception ex) {
        super.onException(ex);
        ToastHelper.showToast(activity, ErrorMessageHelper.getErrorMessage(ex));
        // The activity is finished right after the toast, so a failed load never leaves the detail
        // screen open with empty text.
        activity.finish();
    }
}
