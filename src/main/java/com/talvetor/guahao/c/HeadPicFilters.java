/*
 * Lazily builds and caches two image display options for head pictures, one normal and one small,
 * each from a mask drawable and a blend drawable. The first call to each getter reads the mask's
 * intrinsic width and height and builds the object. Later calls return the cached instance and
 * ignore their Context.
 */
package com.talvetor.guahao.c;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.talvetor.palm.shchildren.R;

public class HeadPicFilters {

	private static com.image.loader.ImageDisplayOptions headPicMask = null;
	private static com.image.loader.ImageDisplayOptions headPicMaskSmall = null;

	public static com.image.loader.ImageDisplayOptions getHeadPicFilter(Context context) {
		if (headPicMask == null) {
			
			Drawable d = context.getResources().getDrawable(R.drawable.head_pic_mask);
			// The mask's intrinsic pixel size is passed along with the mask and blend drawable
			// ids.
			int maskWidth = d.getIntrinsicWidth();
			int maskHeight = d.getIntrinsicHeight();
			
			headPicMask = new com.d.a.a.c(new com.d.a.a.d(maskWidth, maskHeight), new com.d.a.a.b(context, // mask
					R.drawable.head_pic_mask), new com.d.a.a.a(context, // blend
					R.drawable.head_pic_blend, true));
		}
		return headPicMask;
	}

	public static com.image.loader.ImageDisplayOptions getSmallHeadPicFilter(Context context) {
		if (headPicMaskSmall == null) {
			Drawable d = context.getResources().getDrawable(R.drawable.head_pic_mask_small);
			int maskWidth = d.getIntrinsicWidth();
			int maskHeight = d.getIntrinsicHeight();
			
			headPicMaskSmall = new com.d.a.a.c(new com.d.a.a.d(maskWidth, maskHeight), new com.d.a.a.b(context, // mask
					R.drawable.head_pic_mask_small), new com.d.a.a.a(context, // blend
					R.drawable.head_pic_blend_small, true));
		}
		return headPicMaskSmall;
	}
}
