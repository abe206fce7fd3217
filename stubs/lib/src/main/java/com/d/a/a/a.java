/*
 * Stand-in for the image loader library's blend filter (not served by any registry): draws the
 * blend drawable over the picture (above true) or under it (above false).
 */
package com.d.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.image.loader.ImageDisplayOptions;

public class a extends ImageDisplayOptions {

    private final Drawable blend;
    private final boolean above;

    public a(Context context, int blendResId, boolean above) {
        blend = context.getResources().getDrawable(blendResId);
        this.above = above;
    }

    @Override
    public Bitmap apply(Bitmap bitmap) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        blend.setBounds(0, 0, result.getWidth(), result.getHeight());
        if (!above) {
            blend.draw(canvas);
        }
        canvas.drawBitmap(bitmap, 0, 0, null);
        if (above) {
            blend.draw(canvas);
        }
        return result;
    }
}
