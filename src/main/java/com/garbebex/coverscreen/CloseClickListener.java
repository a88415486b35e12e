package com.garbebex.coverscreen;

import android.view.View;

/**
 * Any click on the attached view finishes the activity.
 */
final class CloseClickListener implements View.OnClickListener {
    private AdListLayout layout;

    CloseClickListener(AdListLayout layout) {
        this.layout = layout;
    }

    public final void onClick(View view) {
        layout.close();
    }
}
