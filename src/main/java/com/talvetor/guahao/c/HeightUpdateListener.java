/*
 * Each animation frame copies the animated integer into the layout params' height and reapplies
 * the params so the view lays out again.
 */
package com.talvetor.guahao.c;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

class HeightUpdateListener implements AnimatorUpdateListener{
	
	final private ViewGroup.LayoutParams layoutParams;
	final private View view;
	
	HeightUpdateListener(ViewGroup.LayoutParams lp, View view){
		this.layoutParams = lp;
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The cast needs an int animator such as ValueAnimator.ofInt; a float animator would throw
		// ClassCastException here.
		layoutParams.height = ((Integer)(animation.getAnimatedValue())).intValue();
        view.setLayoutParams(layoutParams);    
    }
}
