/*
 * Stand-in for the image loader library's composite filter (not served by any registry):
 * applies its filters in the order given.
 */
package com.d.a.a;

import android.graphics.Bitmap;

import com.image.loader.ImageDisplayOptions;

public class c extends ImageDisplayOptions {

    private final ImageDisplayOptions[] filters;

    public c(ImageDisplayOptions... filters) {
        this.filters = filters;
    }

    @Override
    public Bitmap apply(Bitmap bitmap) {
        for (ImageDisplayOptions filter : filters) {
            bitmap = filter.apply(bitmap);
        }
        return bitmap;
    }
}
