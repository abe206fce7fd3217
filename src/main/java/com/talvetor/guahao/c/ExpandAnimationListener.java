package com.talvetor.guahao.c;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.b.a_2;

/**
 * Shares its LayoutParams instance with HeightUpdateListener.
 */
class ExpandAnimationListener extends com.nineoldandroids.a.c{
	
	final private View view;
	final private ViewGroup.LayoutParams layoutParams;
	private final int height;
	
	ExpandAnimationListener(View v, ViewGroup.LayoutParams params, int height){
		this.view = v;
		this.layoutParams = params;		
		this.height = height;
	}
	
	@Override
	public void a(com.nineoldandroids.a.a animation) {
		//动画最终的两个属性，动画结束后，要在真实view中使用这两个属性
		a_2.a(view,1);
		a_2.b(view,0);
		
		// Fixes the final height at the measured value, so the view keeps it after the last
		// update.
		layoutParams.height = height;
		view.setLayoutParams(layoutParams);
		// false makes the view VISIBLE, as it does in the other callback.
		ViewAnimationUtils.setViewVisible(view, false);
    }
    
	@Override
	public void b(com.nineoldandroids.a.a animation) {
		ViewAnimationUtils.setViewVisible(view, false);
    }
	
}
