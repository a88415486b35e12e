package com.garbebex.coverscreen;

import java.util.TimerTask;

// 广告刷新任务
final class AdRefreshTask extends TimerTask {
    private AdComponent component;

    AdRefreshTask(AdComponent component) {
        this.component = component;
    }

    /**
     * Runs on the Timer's background thread, not the main thread.
     */
    public final void run() {
        component.refreshAd();
    }
}
