/*
 * Stand-in for the image loader library that the app was built with (not served by any
 * registry): fetches a picture from its URL on a background thread, applies the display
 * options, and sets it on the ImageView on the main thread, unless the view has been asked for
 * another URL meanwhile. An empty URL sets the view back to what it showed before any picture.
 */
package com.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

    private static ImageLoader instance;

    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<ImageView, String> requests = new WeakHashMap<ImageView, String>();
    private final Map<ImageView, Drawable> blanks = new WeakHashMap<ImageView, Drawable>();

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void displayImage(String url, ImageView view) {
        displayImage(url, view, null);
    }

    public void displayImage(final String url, final ImageView view, final ImageDisplayOptions options) {
        if (!blanks.containsKey(view)) {
            blanks.put(view, view.getDrawable());
        }
        requests.put(view, url);
        if (url == null || url.length() == 0) {
            view.setImageDrawable(blanks.get(view));
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    InputStream in = new URL(url).openStream();
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                    if (bitmap != null && options != null) {
                        bitmap = options.apply(bitmap);
                    }
                } catch (Exception e) {
                    return;
                }
                final Bitmap result = bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null && url.equals(requests.get(view))) {
                            view.setImageBitmap(result);
                        }
                    }
                });
            }
        });
    }
}
