package com.garbebex.coverscreen;

import android.content.Intent;
import android.net.Uri;

import com.garbebex.coverscreen.image.DownloadInfo;
import com.garbebex.coverscreen.image.NotificationHelper;

import java.io.File;

// 下载完成后显示点击安装的通知
final class InstallNotificationTask implements Runnable {
    private final String apkPath;
    private final DownloadInfo downloadInfo;
    private DownloadCompleteListener listener;

    InstallNotificationTask(DownloadCompleteListener listener, String apkPath, DownloadInfo downloadInfo) {
        this.listener = listener;
        this.apkPath = apkPath;
        this.downloadInfo = downloadInfo;
    }

    public final void run() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the intent start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        // The notification id is the download id offset by 12345, so download 7 uses 12352. A
        // notification with an equal id is replaced by the newer one.
        NotificationHelper.getInstance(listener.activity.context).show(downloadInfo.getId() + 12345, android.R.drawable.ic_menu_share, downloadInfo.getTitle(), downloadInfo.getTitle(), "下载完成，点击安装", intent, 34, downloadInfo.getIcon(), System.currentTimeMillis());
    }
}
