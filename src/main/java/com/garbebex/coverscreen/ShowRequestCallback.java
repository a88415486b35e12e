package com.garbebex.coverscreen;

import com.garbebex.coverscreen.image.LocationCallback;

// 统计展示回调
final class ShowRequestCallback implements LocationCallback {
    ShowRequestCallback(SA activity) {
    }

    public final void onResult(boolean success, String response) {
        (new StringBuilder()).append("服务器返回（sendShowRequest）：").append(response);
    }
}
