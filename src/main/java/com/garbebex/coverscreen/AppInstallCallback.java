package com.garbebex.coverscreen;

import com.garbebex.coverscreen.image.LocationCallback;
import com.garbebex.coverscreen.image.SpHelper;

// 应用安装回调
final class AppInstallCallback implements LocationCallback {
    AppInstallCallback(AdComponent component){
        this.component = component;
    }

    private AdComponent component;

    /**
     * On success the stored packnames value is cleared by writing null; on failure it stays
     * unchanged.
     */
    public final void onResult(boolean success, String response) {
        if (success) {
            SpHelper.putString(component.context, "DP_FEIWO", "packnames", null);
        }
    }
}
