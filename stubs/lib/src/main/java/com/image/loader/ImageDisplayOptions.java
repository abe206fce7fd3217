/*
 * Stand-in for the image loader library that the app was built with (not served by any
 * registry): a step applied to a loaded picture before it is shown. The filters in com.d.a.a
 * are such steps.
 */
package com.image.loader;

import android.graphics.Bitmap;

public abstract class ImageDisplayOptions {

    public abstract Bitmap apply(Bitmap bitmap);
}
