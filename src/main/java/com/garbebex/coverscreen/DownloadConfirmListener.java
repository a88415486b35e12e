package com.garbebex.coverscreen;

import android.content.DialogInterface;
import android.view.View;

import com.garbebex.coverscreen.image.AdInfo;

final class DownloadConfirmListener implements DialogInterface.OnClickListener {
    private final View view;
    private final AdInfo info;
    private AdListLayout layout;

    DownloadConfirmListener(AdListLayout layout, View view, AdInfo info) {
        this.layout = layout;
        this.view = view;
        this.info = info;
    }

    /**
     * Runs only for the confirm button. Like onItemClick's direct path, it removes the item first
     * and then reports the click.
     */
    public final void onClick(DialogInterface dialog, int item) {
        layout.removeItem(view, info);
        layout.activity.onAdClick(info);
    }

}
