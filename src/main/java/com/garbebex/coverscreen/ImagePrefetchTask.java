package com.garbebex.coverscreen;

import com.garbebex.coverscreen.image.ImageLoader;

// 图片预加载任务
final class ImagePrefetchTask implements Runnable {
    private final String url;
    private AdComponent component;

    ImagePrefetchTask(AdComponent component, String url) {
        this.component = component;
        this.url = url;
    }

    public final void run() {
        // No callback is passed, so nothing shows the loaded image here.
        ImageLoader.getInstance().load(component.context, url, null);
    }
}
