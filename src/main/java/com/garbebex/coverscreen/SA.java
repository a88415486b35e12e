package com.garbebex.coverscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.garbebex.coverscreen.image.AdInfo;
import com.garbebex.coverscreen.image.DownloadInfo;
import com.garbebex.coverscreen.image.ImageLoader;
import com.garbebex.coverscreen.image.NetworkUtil;

import java.io.File;
import java.util.List;

/** The cover screen: shows the ads of its "ads" extra and reports impressions and clicks. */
public class SA extends Activity {
    /** Broadcast that closes the cover screen. */
    public static final String CLOSE = "com.garbebex.coverscreen.CLOSE";
    final Handler handler = new Handler(Looper.getMainLooper());
    Context context;
    private ActivityFinishReceiver receiver;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        receiver = new ActivityFinishReceiver(this);
        if (Build.VERSION.SDK_INT >= 33)
            registerReceiver(receiver, new IntentFilter(CLOSE), RECEIVER_NOT_EXPORTED);
        else
            registerReceiver(receiver, new IntentFilter(CLOSE));
        List<AdInfo> ads = AdInfo.parse(getIntent().getStringExtra("ads"));
        if (ads.isEmpty()) {
            handler.post(new ActivityCleanupTask(this));
            return;
        }
        CoverLayout layout = new CoverLayout(this, ads);
        setContentView(layout);
        layout.refresh();
    }

    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    static void closeCover(SA activity) {
        activity.finish();
    }

    void onAdSelected(AdInfo info) {
        NetworkUtil.post(AdComponent.url(context, "sendShowRequest"), "id=" + info.getId(), new ShowRequestCallback(this));
    }

    void onAdClick(AdInfo info) {
        NetworkUtil.post(AdComponent.url(context, "sendClickRequest"), "id=" + info.getId(), new ClickRequestCallback(this));
        if ("download".equals(info.getType())) {
            DownloadInfo download = new DownloadInfo(info.getId(), info.getName(), ImageLoader.getInstance().get(info.getIcon()));
            NetworkUtil.download(info.getUrl(), new File(getExternalFilesDir(null), info.getId() + ".apk"), download, new DownloadCompleteListener(this, info));
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getUrl())));
        }
    }
}
