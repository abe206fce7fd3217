/*
 * Stand-in for the image loader library's mask filter (not served by any registry): keeps the
 * picture only where the mask drawable is opaque.
 */
package com.d.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;

import com.image.loader.ImageDisplayOptions;

public class b extends ImageDisplayOptions {

    private final Drawable mask;

    public b(Context context, int maskResId) {
        mask = context.getResources().getDrawable(maskResId);
    }

    @Override
    public Bitmap apply(Bitmap bitmap) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        mask.setBounds(0, 0, result.getWidth(), result.getHeight());
        mask.draw(canvas);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return result;
    }
}
