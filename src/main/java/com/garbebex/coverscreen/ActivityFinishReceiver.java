package com.garbebex.coverscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

//　接收广播后关闭Activity
final class ActivityFinishReceiver extends BroadcastReceiver {
    private SA activity;

    ActivityFinishReceiver(SA activity) {
        this.activity = activity;
    }

    /**
     * Any broadcast this receiver gets finishes the held activity; the intent contents are
     * ignored.
     */
    public final void onReceive(Context context, Intent intent) {
        this.activity.finish();
    }
}
