package com.garbebex.coverscreen;

import android.content.Intent;

// 启动Activity任务
final class StartActivityTask implements Runnable {
    private final Intent intent;
    private AdComponent component;
    
    StartActivityTask(AdComponent component, Intent intent) {
        this.component = component;
        this.intent = intent;
    }

    /**
     * Starts the intent with the component's context whenever this runnable is run.
     */
    public final void run() {
        this.component.context.startActivity(intent);
    }
}
