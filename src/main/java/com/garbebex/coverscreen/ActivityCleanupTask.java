package com.garbebex.coverscreen;

/**
 * Runnable wrapper so SA.closeCover can be posted or scheduled.
 */
final class ActivityCleanupTask implements Runnable {
    ActivityCleanupTask(SA activity) {
        this.activity = activity;
    }

    private SA activity;

    public final void run() {
        SA.closeCover(this.activity);
    }
}
