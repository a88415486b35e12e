package com.garbebex.coverscreen.image;

/** Answer of a request to the ad server. */
public interface LocationCallback {
    void onResult(boolean success, String response);
}
