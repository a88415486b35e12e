package com.garbebex.coverscreen.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Loads images over HTTP into a memory cache; the callback gets them on the main thread. */
public final class ImageLoader {
    public interface Callback {
        void onLoaded(Bitmap bitmap);
    }

    private static final ImageLoader instance = new ImageLoader();
    private final Map<String, Bitmap> cache = new ConcurrentHashMap<String, Bitmap>();

    public static ImageLoader getInstance() {
        return instance;
    }

    /** The cached image of url, or null. */
    public Bitmap get(String url) {
        return cache.get(url);
    }

    public void load(Context context, final String url, final Callback callback) {
        Bitmap cached = cache.get(url);
        if (cached != null) {
            if (callback != null)
                callback.onLoaded(cached);
            return;
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
            }
            if (bitmap != null)
                cache.put(url, bitmap);
            final Bitmap loaded = bitmap;
            if (callback != null)
                handler.post(() -> callback.onLoaded(loaded));
        }).start();
    }
}
