package com.garbebex.coverscreen;

import android.view.View;
import android.view.animation.Animation;

final class ShowViewAnimationListener implements Animation.AnimationListener {
    private final View view;

    ShowViewAnimationListener(AdListLayout adListLayout, View view) {
        this.view = view;
    }

    /**
     * The view becomes visible only once the animation finishes, not at its start.
     */
    public final void onAnimationEnd(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }
}
