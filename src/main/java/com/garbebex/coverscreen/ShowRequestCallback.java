package com.garbebex.coverscreen;

import com.garbebex.coverscreen.image.LocationCallback;

// 统计展示回调
final class ShowRequestCallback implements LocationCallback {
    ShowRequestCallback(SA activity) {
    }

    /**
     * The show report's result is ignored and the activity argument is not kept.
     */
    public final void onResult(boolean success, String response) {
    }
}
