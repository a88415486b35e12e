package com.garbebex.coverscreen;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.garbebex.coverscreen.image.AdInfo;
import com.garbebex.coverscreen.image.NetworkUtil;
import com.garbebex.coverscreen.image.SpHelper;

import java.io.IOException;
import java.util.List;
import java.util.Timer;

/**
 * The SDK's entry: on the first run uploads the client info, sends the recorded installs, and
 * shows the cover screen on request. The server's base URL is the string "server" of the
 * SharedPreferences file "coverscreen". Installed packages reach SR, registered once per
 * application at run time, since Android 8 delivers PACKAGE_ADDED to no manifest receiver.
 */
public class AdComponent {
    Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Timer timer = new Timer(true);
    private static Context receiverContext;

    public AdComponent(Context context) {
        this.context = context;
        if (receiverContext != context.getApplicationContext()) {
            receiverContext = context.getApplicationContext();
            IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            filter.addDataScheme("package");
            receiverContext.registerReceiver(new SR(), filter);
        }
        if (SpHelper.getBoolean(context, "coverscreen", "isFirstRun", true))
            NetworkUtil.post(url(context, "uploadClientInfo"), "package=" + Uri.encode(context.getPackageName())
                    + "&model=" + Uri.encode(Build.MODEL) + "&os=" + Build.VERSION.SDK_INT, new UploadClientInfoCallback(this));
        String names = SpHelper.getString(context, "DP_FEIWO", "packnames");
        if (names != null)
            NetworkUtil.post(url(context, "sendAppInstall"), "packnames=" + Uri.encode(names), new AppInstallCallback(this));
    }

    static String url(Context context, String name) {
        return SpHelper.getString(context, "coverscreen", "server") + "/" + name;
    }

    /** Fetches the ad list off the main thread and opens the cover screen if there are ads. */
    public void show() {
        timer.schedule(new AdRefreshTask(this), 0);
    }

    /** Closes the cover screen. */
    public void close() {
        context.sendBroadcast(new Intent(SA.CLOSE).setPackage(context.getPackageName()));
    }

    void refreshAd() {
        String list;
        try {
            list = NetworkUtil.request(url(context, "getAdList"), null);
        } catch (IOException e) {
            return;
        }
        List<AdInfo> ads = AdInfo.parse(list);
        if (ads.isEmpty())
            return;
        for (AdInfo info : ads) {
            handler.post(new ImagePrefetchTask(this, info.getImage()));
            handler.post(new ImageFetchTask(this, info.getIcon()));
        }
        handler.post(new StartActivityTask(this, new Intent(context, SA.class).putExtra("ads", list)));
    }
}
