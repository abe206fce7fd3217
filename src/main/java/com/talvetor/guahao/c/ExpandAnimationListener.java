/*
 * Brackets a height-expand animation. The view is made visible when the animation starts; when it
 * ends, alpha, translation and height are set to their final values on the real view.
 */
package com.talvetor.guahao.c;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.view.ViewHelper;

class ExpandAnimationListener extends com.nineoldandroids.animation.AnimatorListenerAdapter{
	
	final private View view;
	final private ViewGroup.LayoutParams layoutParams;
	private final int height;
	
	ExpandAnimationListener(View v, ViewGroup.LayoutParams params, int height){
		this.view = v;
		this.layoutParams = params;		
		this.height = height;
	}
	
	@Override
	public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
		//动画最终的两个属性，动画结束后，要在真实view中使用这两个属性
		ViewHelper.setAlpha(view,1);
		ViewHelper.setTranslationY(view,0);
		
		// The height stays fixed at the pixel value passed in, replacing whatever the layout
		// params held before the animation.
		layoutParams.height = height;
		view.setLayoutParams(layoutParams);
		ViewAnimationUtils.setViewGone(view, false);
    }
    
	@Override
	public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
		ViewAnimationUtils.setViewGone(view, false);
    }
	
}
