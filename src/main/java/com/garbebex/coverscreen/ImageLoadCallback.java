package com.garbebex.coverscreen;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.garbebex.coverscreen.image.ImageLoader;

import java.lang.ref.SoftReference;

/** Keeps a loaded image in the layout's cache and shows it if its view still waits for it. */
final class ImageLoadCallback implements ImageLoader.Callback {
    private final AdListLayout layout;
    private final ImageView imageView;
    private final String url;
    private final boolean center;

    ImageLoadCallback(AdListLayout layout, ImageView imageView, String url, boolean center) {
        this.layout = layout;
        this.imageView = imageView;
        this.url = url;
        this.center = center;
    }

    public final void onLoaded(Bitmap bitmap) {
        if (bitmap != null)
            layout.bitmapCache.put(url, new SoftReference<Bitmap>(bitmap));
        if (bitmap != null && url.equals(imageView.getTag())) {
            imageView.setScaleType(center ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.FIT_XY);
            imageView.setImageBitmap(bitmap);
        }
    }
}
