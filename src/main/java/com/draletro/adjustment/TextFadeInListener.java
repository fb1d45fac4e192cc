/*
 * Finishes the percent text's long-press animation: once the slide-and-fade set ends, the text
 * fades back in.
 */
package com.draletro.adjustment;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;

final class TextFadeInListener implements Animation.AnimationListener {
    final DashboardLongClickListener parent;
    private final AnimationSet animationSet;

    TextFadeInListener(DashboardLongClickListener dlcl, AnimationSet set) {
        parent = dlcl;
        animationSet = set;
    }

    @Override
    public final void onAnimationStart(Animation animation) {}

    @Override
    public final void onAnimationRepeat(Animation animation) {}

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Resets the finished set, then starts a 1000 ms decelerating fade from transparent to
        // opaque on the percent text, which replaces the set on that view.
        this.animationSet.reset();
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(1000);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        this.parent.dashboard.percentText.startAnimation(fadeIn);
    }
}
