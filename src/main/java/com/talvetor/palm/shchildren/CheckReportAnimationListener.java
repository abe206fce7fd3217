/*
 * Updates the check report detail screen when its expand or collapse animation ends, choosing the
 * branch by the activity's expanded flag. The expanded branch shows the hidden layout and switches
 * both slide buttons to the up drawable, the collapse text and black text. The collapsed branch
 * hides the animated layout and brings back the down button. Start and repeat events are ignored.
 */
package com.talvetor.palm.shchildren;

import android.view.View;
import android.view.animation.Animation;

class CheckReportAnimationListener implements Animation.AnimationListener {
	final CheckReportDetailActivity activity;
	
	CheckReportAnimationListener(CheckReportDetailActivity activity){
		this.activity = activity;
	}

	
	@Override
	public void onAnimationEnd(Animation animation) {
		if(activity.expanded){
			activity.hideLayout.setVisibility(View.VISIBLE);
			activity.slippageUpButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.common_green_up_btn_selector));
            activity.slippageAniButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.common_green_up_btn_selector));
            activity.slippageAniButton.setText(R.string.report_collapse);
            activity.slippageAniButton.setTextColor(activity.getResources().getColor(R.color.black));
		}
		else{
			// Collapsed: the animated copy is removed and the down button is shown again.
			activity.hideLayoutAni.setVisibility(View.GONE);
			activity.slippageDownButton.setVisibility(View.VISIBLE);
			activity.slippageDownButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.common_green_down_btn_selector));
		}	
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {		
	}
}
