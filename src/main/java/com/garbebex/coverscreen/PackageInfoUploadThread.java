package com.garbebex.coverscreen;

import android.content.Context;
import android.content.Intent;

// 后台上传应用安装信息
final class PackageInfoUploadThread extends Thread {
    private final Intent intent;
    private final Context context;
    private SR receiver;

    PackageInfoUploadThread(SR receiver, Intent intent, Context context) {
        this.receiver = receiver;
        this.intent = intent;
        this.context = context;
    }

    public final void run() {
        // A package broadcast's data string reads "package:<name>".
        String packageName = intent.getDataString();
        // 去掉 "package:" 前缀
        packageName = packageName.substring(8);
        // Upload failures are swallowed so the thread ends without throwing.
        try {
            SR.uploadInstall(receiver, context, packageName);
        } catch (Exception ignored) {
        }
    }
}
