/*
 * Queries the server for reports by ID card number and mobile, then hands the result to the report
 * list screen as an intent extra. Success and failure both start the same list activity, so the
 * list screen receives a ReportInfoEntity either way. On failure, that entity's reports field is
 * null.
 */
package com.talvetor.palm.shchildren;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.talvetor.guahao.c.DialogAsyncTask;
import com.talvetor.guahao.server.entity.ReportInfoEntity;
import com.talvetor.guahao.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * Loads the reports of an ID card number and mobile, then opens the report list screen with them.
 */
class CheckReportTask extends DialogAsyncTask {
    final CheckReportActivity activity;
    private String mobile;
    private String idCard;

    protected CheckReportTask(CheckReportActivity activity, Activity context,
            String idCard, String mobile) {
        super(context);
        this.activity = activity;
        this.idCard = idCard;
        this.mobile = mobile;
    }

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return fetchReport();
    }

    public ReportInfoEntity fetchReport() throws OperationFailedException,
            JSONException {
        return activity.mStub.getReportInfo(idCard, mobile);
    }

    @Override
    protected void onSuccess(Object o) throws PackageManager.NameNotFoundException {
        showReport((ReportInfoEntity) o);
    }

    protected void showReport(ReportInfoEntity o) throws PackageManager.NameNotFoundException {
        super.onSuccess(o);
        Intent intent = new Intent(activity, CheckReportListActivity.class);
        intent.putExtra(
                "com.talvetor.palm.shchildren.extra.REPORT_INFO_CONTENT", o);
        activity.startActivity(intent);
    }

    @Override
    protected void onException(Exception e) {
        e.printStackTrace();
        // The base onException is not called on this path. The dialog is dismissed directly before
        // moving on to the list screen.
        dismissDialog();

        // On failure the list is still opened, with an empty report
        Intent intent = new Intent(activity, CheckReportListActivity.class);
        ReportInfoEntity emptyInfo = new ReportInfoEntity();
        // reports is set to null explicitly, so the list screen gets the usual entity type
        // carrying no report data instead of an error.
        emptyInfo.reports=null;
        intent.putExtra("com.talvetor.palm.shchildren.extra.REPORT_INFO_CONTENT", emptyInfo);
        activity.startActivity(intent);
    }

}
