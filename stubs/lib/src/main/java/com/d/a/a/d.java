/*
 * Stand-in for the image loader library's size filter (not served by any registry): scales the
 * picture to the given width and height; a size below 1 keeps the picture's own.
 */
package com.d.a.a;

import android.graphics.Bitmap;

import com.image.loader.ImageDisplayOptions;

public class d extends ImageDisplayOptions {

    private final int width;
    private final int height;

    public d(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public Bitmap apply(Bitmap bitmap) {
        if (width < 1 || height < 1) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
