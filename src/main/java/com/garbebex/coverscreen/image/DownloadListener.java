package com.garbebex.coverscreen.image;

/** Told when a download has ended (on the download's thread). */
public class DownloadListener {
    public void onDownloadFinished(DownloadInfo downloadInfo, String path, boolean success) {
    }
}
