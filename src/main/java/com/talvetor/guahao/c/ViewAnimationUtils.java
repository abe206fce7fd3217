/*
 * Expands views. createHeightAnimator animates height from 0 to the measured height:
 * HeightUpdateListener applies each frame, and ExpandAnimationListener shows the view and fixes
 * its final state. fadeIn adds an alpha fade on top, and setViewGone toggles between GONE and
 * VISIBLE.
 */
package com.talvetor.guahao.c;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.ValueAnimator;

public class ViewAnimationUtils{
	
	/**
	 * gone=true sets GONE and false sets VISIBLE. The expand listener calls it with false to
	 * show the view.
	 */
	public static void setViewGone(View view, boolean gone){
		if(view != null){
			int original = view.getVisibility();
			// setVisibility runs only when the state changes; an INVISIBLE view still becomes GONE
			// or VISIBLE as asked.
			if(gone && original != View.GONE){
				view.setVisibility(View.GONE);
			}else if(!gone && original != View.VISIBLE){
				view.setVisibility(View.VISIBLE);
			}
		}
	}
	
	public static void fadeIn(View view){
		if(view.getVisibility() != View.VISIBLE){
			com.nineoldandroids.animation.AnimatorSet animation = new com.nineoldandroids.animation.AnimatorSet();
			animation.playTogether(ViewAnimationUtils.createHeightAnimator(view),
					  com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0F, 1.0F}));
			// The set's 200 ms duration applies to both children, replacing the duration that
			// createHeightAnimator chose.
			animation.setDuration(200L);
			animation.start();
		}
	}
	
	/**
	 * 创建view高度从0渐变到测量高度的动画
	 */
	public static com.nineoldandroids.animation.Animator createHeightAnimator(View view){
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		view.measure(10000, 10000);
		final int height = view.getMeasuredHeight();
		ValueAnimator anim = ValueAnimator.ofInt(0, height);

		// Hidden views expand over 200 ms. An already visible view gets 1 ms, so it jumps to full
		// height almost at once.
		if(view.getVisibility() != View.VISIBLE){
			anim.setDuration(200L);
		}else{
			anim.setDuration(1L);
		}
		anim.addListener(new ExpandAnimationListener(view, layoutParams, height));
		anim.addUpdateListener(new HeightUpdateListener(layoutParams,view));
		return anim;
	}
}
