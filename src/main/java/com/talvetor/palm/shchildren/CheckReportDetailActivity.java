/*
 * Shows one lab report passed in as an extra: patient name, sex, age and result, plus the send
 * date and project name, each written to both an animated and a static view. The detail list goes
 * into a ReportDetailListFragment in its own container. The down and up buttons slide
 * hideLayoutAni by a distance measured at click time, record the state in expanded, and attach a
 * CheckReportAnimationListener holding this activity to each animation.
 */
package com.talvetor.palm.shchildren;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.talvetor.guahao.fragment.ReportDetailListFragment;
import com.talvetor.guahao.server.entity.ReportDetailInfoEntity;
import com.talvetor.guahao.c.ActionBarHelper;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_check_report_detail_list)
public class CheckReportDetailActivity extends BaseSecondaryActivity implements
        OnClickListener {
	/**
	 * Not marked optional, so the launching intent must carry it; fillViews and setupActionBar
	 * read its fields without null checks.
	 */
	@InjectExtra("com.talvetor.palm.shchildren.extra.REPORT_DETAIL_INFO_CONTENT")
	private ReportDetailInfoEntity reportDetail;
	
    @InjectView(R.id.patient_name)
    private TextView patientNameView; // 姓名

    @InjectView(R.id.patient_sex)
    private TextView patientSexView; // 性别

    @InjectView(R.id.patient_age)
    private TextView patientAgeView; // 年龄

    @InjectView(R.id.patient_result)
    private TextView patientResultView; // 检查结果
    
    @InjectView(R.id.patient_date_ani)
    private TextView patientDateAniView; // 送检日期
  
    @InjectView(R.id.patient_date)
    private TextView patientDateView; // 送检日期

    @InjectView(R.id.patient_project_name_ani)
    private TextView projectNameAniView; // 项目名称
    
    @InjectView(R.id.patient_project_name)
    private TextView projectNameView; // 项目名称
    
    @InjectView(R.id.hide_layout_ani)
    LinearLayout hideLayoutAni;
    
    @InjectView(R.id.hide_layout)
    LinearLayout hideLayout;

    @InjectView(R.id.slippage_btn_down)
    TextView slippageDownButton;

    @InjectView(R.id.slippage_btn_up)
    TextView slippageUpButton;

    @InjectView(R.id.slippage_btn_ani)
    TextView slippageAniButton;

    /**
     * Recomputed on every click from the current measured heights.
     */
    private int detailListHeight;

    /**
     * Set to true by a slide down and to false by a slide up.
     */
    boolean expanded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
        fillViews();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // app icon in action bar clicked
                finish();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void fillViews() {
        patientNameView.setText("姓名：" + reportDetail.patientName);
        patientSexView.setText("性别：" + reportDetail.patientSex);
        patientAgeView.setText("年龄：" + reportDetail.patientAge);
        patientResultView.setText("检查结果：" + reportDetail.checkResult);
        
        patientDateAniView.setText("送检日期：" + reportDetail.sendDate);
        projectNameAniView.setText("项目名称："+ reportDetail.projectName);
        
        patientDateView.setText("送检日期：" + reportDetail.sendDate);
        projectNameView.setText("项目名称："+ reportDetail.projectName);

        slippageDownButton.setOnClickListener(this);
        slippageUpButton.setOnClickListener(this);

        // replace swaps out whatever fragment already sits in the container, so repeated calls
        // leave only the newest list.
        ReportDetailListFragment reportListFragment = ReportDetailListFragment.newInstance(reportDetail.detailList);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.report_detail_list_container, reportListFragment);
        ft.commit();
    }

    private void setupActionBar() {
        // The project name doubles as the screen title.
        ActionBar actionBar = ActionBarHelper.setTitleView(this, getSupportActionBar(),
                reportDetail.projectName);
        actionBar.setDisplayHomeAsUpEnabled(true); // for back icon
        actionBar.setIcon(R.drawable.ic_back);
    }

    @Override
    public void onClick(View v) {
        // Measured at click time: for example, a 600 px hideLayoutAni and an 80 px down button
        // give a 520 px slide.
        detailListHeight = hideLayoutAni.getHeight() - slippageDownButton.getHeight();
        TranslateAnimation transAnimation = null;
        switch (v.getId()) {
            case R.id.slippage_btn_down:
                // Slide down: restyles the animated button, shows hideLayoutAni, hides the down
                // button, then animates from 0 to +detailListHeight.
                expanded = true;
                slippageAniButton
                        .setBackgroundDrawable(getResources().getDrawable(
                                R.drawable.common_green_down_btn_selector));
                slippageAniButton.setText(R.string.report_expand);
                slippageAniButton.setTextColor(getResources().getColor(R.color.white));
                hideLayoutAni.setVisibility(View.VISIBLE);
                slippageDownButton.setVisibility(View.GONE);
                transAnimation = new TranslateAnimation(0, 0, 0,
                        detailListHeight);
                break;
            case R.id.slippage_btn_up:
                // Slide up: hides hideLayout and animates hideLayoutAni from the offset back to 0.
                expanded = false;
                hideLayout.setVisibility(View.GONE);
                transAnimation = new TranslateAnimation(0, 0, detailListHeight,
                        0);
                break;
            default:
                break;
        }
        if (transAnimation != null) {
            transAnimation.setDuration(1000);
            // setFillAfter keeps the view at its final offset after the 1000 ms run instead of
            // snapping back.
            transAnimation.setFillAfter(true);
            transAnimation.setAnimationListener(new CheckReportAnimationListener(this));
            hideLayoutAni.startAnimation(transAnimation);
        }
    }
}
