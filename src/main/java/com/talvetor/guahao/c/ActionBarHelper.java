/*
 * Replaces the ActionBarSherlock title with inflated custom views, and swaps the refresh menu item
 * between a progress spinner and its normal rendering. Each title setter inflates a layout, hides
 * the built-in title, turns on custom-view display and returns the same ActionBar for chaining.
 * setTitleButton also keeps its TextView in a static field so that setTitleText can change that
 * text later. setTitleText therefore depends on setTitleButton having run first.
 */
package com.talvetor.guahao.c;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.palm.shchildren.R;

public class ActionBarHelper {
	
	/**
	 * Holds the TextView from the latest setTitleButton call; it is null until that first call and
	 * is replaced on each later one.
	 */
	private static TextView titleButton = null;
	
	/**
	 * Does nothing when the menu is null or has no R.id.menu_refresh item. Otherwise it shows the
	 * indeterminate progress layout while refreshing and clears the action view when not.
	 */
	public static void setRefreshing(com.actionbarsherlock.view.Menu menu, boolean refreshing){
	    if(menu!=null){
	    	com.actionbarsherlock.view.MenuItem refreshItem = menu.findItem(R.id.menu_refresh);
	    	if(refreshItem!=null){
	    		if(refreshing){
	    			refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
	    		}else{
	    			refreshItem.setActionView((View) null);
	    		}
	    	}
	    }
	}

	public static com.actionbarsherlock.app.ActionBar setTitle(Activity activity, com.actionbarsherlock.app.ActionBar actionBar, int resId) {
		return setTitleView(activity, actionBar, activity.getString(resId));
	}
	
	public static com.actionbarsherlock.app.ActionBar setTitleButton(Activity activity, com.actionbarsherlock.app.ActionBar actionbar,
			CharSequence title){
		View view = activity.getLayoutInflater().inflate(R.layout.actionbar_title_button, null);
		titleButton = (TextView)view.findViewById(R.id.title_button);
		// WRAP_CONTENT on both axes with Gravity.CENTER centres the title at its natural size
		// within the bar.
		com.actionbarsherlock.app.ActionBar.LayoutParams lp = new com.actionbarsherlock.app.ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		titleButton.setText(title);
		actionbar.setCustomView(view, lp);
		actionbar.setDisplayShowTitleEnabled(false);
		actionbar.setDisplayShowCustomEnabled(true);
		return actionbar;
	}
	
	public static void setTitleText(Activity activity, CharSequence title){
		// Throws NullPointerException until setTitleButton has run, because titleButton starts out
		// null.
		titleButton.setText(title);
	}
	
	
	
	public static com.actionbarsherlock.app.ActionBar setTitleView(Activity activity, com.actionbarsherlock.app.ActionBar actionBar, CharSequence title) {
		// Only the R.id.title TextView becomes the custom view, not the inflated root.
		TextView titleView = (TextView)activity.getLayoutInflater().inflate(R.layout.actionbar_title, null).findViewById(R.id.title);
		com.actionbarsherlock.app.ActionBar.LayoutParams lp = new com.actionbarsherlock.app.ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		titleView.setText(title);
		actionBar.setCustomView(titleView, lp);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		return actionBar;
	}
	
	public static com.actionbarsherlock.app.ActionBar setCustomView(Activity activity, com.actionbarsherlock.app.ActionBar actionBar, Drawable image, CharSequence title, String textViewText, Drawable textViewBackground){
		View view = activity.getLayoutInflater().inflate(R.layout.actionbar_custom_view, null);
		ImageView imageView = (ImageView)view.findViewById(R.id.actionbar_home_btn);
		TextView textView = (TextView)view.findViewById(R.id.actionbar_title_layout);
		Button button = (Button)view.findViewById(R.id.actionbar_next_step);
		button.setVisibility(View.VISIBLE);
		button.setText(textViewText);
		// A null background or a null image leaves whatever the layout already defines in place.
		if(textViewBackground != null){
			button.setBackground(textViewBackground);
		}
		if(image != null){
			imageView.setImageDrawable(image);
		}
		actionBar.setDisplayShowHomeEnabled(false);
		textView.setText(title);
		actionBar.setCustomView(view);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		return actionBar;
	}
	
}
