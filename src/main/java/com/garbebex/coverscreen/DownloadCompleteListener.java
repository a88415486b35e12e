package com.garbebex.coverscreen;

import com.garbebex.coverscreen.image.AdInfo;
import com.garbebex.coverscreen.image.DownloadInfo;
import com.garbebex.coverscreen.image.DownloadListener;

// 下载完成监听
final class DownloadCompleteListener extends DownloadListener {
    final SA activity;
    private final AdInfo appInfo;

    DownloadCompleteListener(SA activity, AdInfo appInfo) {
        this.activity = activity;
        this.appInfo = appInfo;
    }

    /**
     * The super call always runs first. The install notice is posted only when the download
     * succeeded and notifyInstall is exactly "true". Posting to the activity handler runs it on
     * that handler's thread.
     */
    public final void onDownloadFinished(DownloadInfo downloadInfo, String apkPath, boolean success) {
        super.onDownloadFinished(downloadInfo, apkPath, success);
        if ("true".equals(appInfo.getNotifyInstall()) && success) {
            activity.handler.post(new InstallNotificationTask(this, apkPath, downloadInfo));
        }
    }
}
