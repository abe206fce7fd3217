/*
 * Fetches one report's details in a DialogAsyncTask, using the injected API stub of the report
 * list fragment. call produces the result, and onSuccess receives it and passes it to openDetail.
 * openDetail starts CheckReportDetailActivity with the details as an intent extra.
 */
package com.talvetor.guahao.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.talvetor.guahao.c.DialogAsyncTask;
import com.talvetor.guahao.server.entity.ReportDetailInfoEntity;
import com.talvetor.guahao.server.entity.ReportEntity;
import com.talvetor.guahao.server.exception.OperationFailedException;
import com.talvetor.palm.shchildren.CheckReportDetailActivity;

import org.json.JSONException;

class ReportDetailLoadTask extends DialogAsyncTask {

    final ReportListFragment fragment;

    protected ReportDetailLoadTask(final ReportListFragment fragment,
            Activity activity, ReportEntity report) {
        super(activity);
        this.fragment = fragment;
        this.report = report;
    }

    /**
     * Set from the constructor and passed to getReportDetail.
     */
    private ReportEntity report;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return loadDetail();
    }

    @Override
    protected void onSuccess(Object t)
            throws PackageManager.NameNotFoundException {
        // The cast holds because call returns whatever loadDetail returns.
        openDetail((ReportDetailInfoEntity) t);
    }

    public ReportDetailInfoEntity loadDetail()
            throws OperationFailedException, JSONException {
        return fragment.mStub.getReportDetail(report);
    }

    /**
     * The parameter shadows the field, so the extra holds the loaded ReportDetailInfoEntity, not
     * the ReportEntity list item.
     */
    protected void openDetail(ReportDetailInfoEntity report)
            throws PackageManager.NameNotFoundException {
        // The base onSuccess runs before the activity is started.
        super.onSuccess(report);
        Intent intent = new Intent(fragment.getActivity(),
                CheckReportDetailActivity.class);
        intent.putExtra("com.talvetor.palm.shchildren.extra.REPORT_DETAIL_INFO_CONTENT",
                report);
        fragment.startActivity(intent);
    }
}
