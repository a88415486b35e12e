package com.garbebex.coverscreen;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.garbebex.coverscreen.image.ImageLoader;

/** Shows a loaded image if its view still waits for it. */
final class ImageLoadCallback implements ImageLoader.Callback {
    private final ImageView imageView;
    private final String url;
    private final boolean center;

    ImageLoadCallback(AdListLayout layout, ImageView imageView, String url, boolean center) {
        this.imageView = imageView;
        this.url = url;
        this.center = center;
    }

    public final void onLoaded(Bitmap bitmap) {
        if (bitmap != null && url.equals(imageView.getTag())) {
            imageView.setScaleType(center ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.FIT_XY);
            imageView.setImageBitmap(bitmap);
        }
    }
}
