package com.garbebex.coverscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.garbebex.coverscreen.image.NetworkUtil;
import com.garbebex.coverscreen.image.SpHelper;

/** On each installed package: records its name and sends all recorded names to the ad server. */
public class SR extends BroadcastReceiver {
    public void onReceive(Context context, Intent intent) {
        new PackageInfoUploadThread(this, intent, context).start();
    }

    static void uploadInstall(SR receiver, Context context, String packageName) throws Exception {
        String names = SpHelper.getString(context, "DP_FEIWO", "packnames");
        names = names == null ? packageName : names + "," + packageName;
        SpHelper.putString(context, "DP_FEIWO", "packnames", names);
        NetworkUtil.request(AdComponent.url(context, "sendAppInstall"), "packnames=" + Uri.encode(names));
        SpHelper.putString(context, "DP_FEIWO", "packnames", null);
    }
}
