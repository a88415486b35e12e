package com.garbebex.coverscreen.image;

import android.graphics.Bitmap;

/** What a download is: the ad's id, title and icon. */
public final class DownloadInfo {
    private final int id;
    private final String title;
    private final Bitmap icon;

    public DownloadInfo(int id, String title, Bitmap icon) {
        this.id = id;
        this.title = title;
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Bitmap getIcon() {
        return icon;
    }
}
