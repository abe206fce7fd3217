package com.talvetor.guahao.c;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.a.an;

public class ViewAnimationUtils{
	
	/**
	 * visible=true sets GONE and false sets VISIBLE. The expand listener calls it with false to
	 * show the view.
	 */
	public static void setViewVisible(View view, boolean visible){
		if(view != null){
			int original = view.getVisibility();
			if(visible && original != View.GONE){
				view.setVisibility(View.GONE);
			}else if(!visible && original != View.VISIBLE){
				view.setVisibility(View.VISIBLE);
			}
		}
	}
	
	public static void fadeIn(View view){
		// A view that is already VISIBLE is left untouched.
		if(view.getVisibility() != View.VISIBLE){
			com.nineoldandroids.a.d animation = new com.nineoldandroids.a.d();
			animation.a(ViewAnimationUtils.createHeightAnimator(view),
					  com.nineoldandroids.a.s.a(view, "alpha", new float[]{0.0F, 1.0F}));
			animation.b(200L);
			animation.a();
		}
	}
	
	/**
	 * 创建view高度从0渐变到测量高度的动画
	 */
	public static com.nineoldandroids.a.a createHeightAnimator(View view){
		// This same params object is changed later by both listeners.
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		// The raw int 10000 has mode bits 0, so it acts as an UNSPECIFIED MeasureSpec and the view
		// reports its natural height.
		view.measure(10000, 10000);
		final int height = view.getMeasuredHeight();
		an anim = an.b(0, height);

		if(view.getVisibility() != View.VISIBLE){
			anim.c(200L);
		}else{
			anim.c(1L);
		}
		anim.a(new ExpandAnimationListener(view, layoutParams, height));
		anim.a(new HeightUpdateListener(layoutParams,view));
		return anim;
	}
}
