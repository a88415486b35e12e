package com.garbebex.coverscreen;

import com.garbebex.coverscreen.image.ImageLoader;

// 获取图片任务
final class ImageFetchTask implements Runnable {
    private final String url;
    private AdComponent component;

    ImageFetchTask(AdComponent component, String url) {
        this.component = component;
        this.url = url;
    }

    public final void run() {
        // No callback is passed, so nothing shows the loaded image here.
        ImageLoader.getInstance().load(component.context, url, null);
    }
}
