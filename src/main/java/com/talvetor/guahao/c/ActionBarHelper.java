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
	 * Set only by setTitleButton. setTitleText writes to it, so setTitleButton must have run
	 * first.
	 */
	private static TextView titleButton = null;
	
	/**
	 * A null menu, or a menu without menu_refresh, is ignored.
	 */
	public static void setRefreshing(com.actionbarsherlock.b.f menu, boolean refreshing){
	    if(menu!=null){
	    	com.actionbarsherlock.b.j refreshItem = menu.a(R.id.menu_refresh);
	    	if(refreshItem!=null){
	    		if(refreshing){
	    			refreshItem.c(R.layout.actionbar_indeterminate_progress);
	    		}else{
	    			refreshItem.a((View) null);
	    		}
	    	}
	    }
	}

	public static com.actionbarsherlock.a.a setTitle(Activity activity, com.actionbarsherlock.a.a actionBar, int resId) {
		return setTitleView(activity, actionBar, activity.getString(resId));
	}
	
	public static com.actionbarsherlock.a.a setTitleButton(Activity activity, com.actionbarsherlock.a.a actionbar,
			CharSequence title){
		View view = activity.getLayoutInflater().inflate(R.layout.actionbar_title_button, null);
		// Kept so that setTitleText can change the text later. Each call replaces the button from
		// the previous call.
		titleButton = (TextView)view.findViewById(R.id.title_button);
		com.actionbarsherlock.a.b lp = new com.actionbarsherlock.a.b(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		titleButton.setText(title);
		actionbar.a(view, lp);
		actionbar.b(false);
		actionbar.c(true);
		return actionbar;
	}
	
	/**
	 * The activity argument is not used. Only the button from the last setTitleButton call is
	 * updated.
	 */
	public static void setTitleText(Activity activity, CharSequence title){
		titleButton.setText(title);
	}
	
	
	
	public static com.actionbarsherlock.a.a setTitleView(Activity activity, com.actionbarsherlock.a.a actionBar, CharSequence title) {
		// Inflating with no parent drops the XML root's layout params, so the centered
		// WRAP_CONTENT params below are passed with the view.
		TextView titleView = (TextView)activity.getLayoutInflater().inflate(R.layout.actionbar_title, null).findViewById(R.id.title);
		com.actionbarsherlock.a.b lp = new com.actionbarsherlock.a.b(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		titleView.setText(title);
		actionBar.a(titleView, lp);
		actionBar.b(false);
		actionBar.c(true);
		return actionBar;
	}
	
	public static com.actionbarsherlock.a.a setCustomView(Activity activity, com.actionbarsherlock.a.a actionBar, Drawable image, CharSequence title, String textViewText, Drawable textViewBackground){
		View view = activity.getLayoutInflater().inflate(R.layout.actionbar_custom_view, null);
		ImageView imageView = (ImageView)view.findViewById(R.id.actionbar_home_btn);
		TextView textView = (TextView)view.findViewById(R.id.actionbar_title_layout);
		Button button = (Button)view.findViewById(R.id.actionbar_next_step);
		// The next-step button is always made visible, even if textViewText is null or empty.
		button.setVisibility(View.VISIBLE);
		button.setText(textViewText);
		// A null background or image leaves the layout's own drawable in place.
		if(textViewBackground != null){
			button.setBackground(textViewBackground);
		}
		if(image != null){
			imageView.setImageDrawable(image);
		}
		actionBar.a(false);
		textView.setText(title);
		actionBar.a(view);
		actionBar.b(false);
		actionBar.c(true);
		return actionBar;
	}
	
}
