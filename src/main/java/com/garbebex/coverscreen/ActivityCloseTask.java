package com.garbebex.coverscreen;

/**
 * Runnable wrapper so SA.closeCover can be posted or scheduled.
 */
final class ActivityCloseTask implements Runnable {
    ActivityCloseTask(SA activity) {
        this.activity = activity;
    }

    private SA activity;

    public final void run() {
        SA.closeCover(activity);
    }
}
