package com.garbebex.coverscreen;

import com.garbebex.coverscreen.image.LocationCallback;

// 点击统计回调
final class ClickRequestCallback implements LocationCallback {
    /**
     * The click report's result is ignored and the activity argument is not kept.
     */
    ClickRequestCallback(SA activity) {
    }

    public final void onResult(boolean success, String response) {
    }
}
