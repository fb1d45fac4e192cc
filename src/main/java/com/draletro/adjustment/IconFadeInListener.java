/*
 * Finishes the lux icon's long-press animation: once the slide-and-fade set ends, the icon fades
 * back in.
 */
package com.draletro.adjustment;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;

final class IconFadeInListener implements Animation.AnimationListener {
    final DashboardLongClickListener parent;
    private final AnimationSet animationSet;

    IconFadeInListener(DashboardLongClickListener dlcl, AnimationSet set) {
        parent = dlcl;
        animationSet = set;
    }

    @Override
    public final void onAnimationStart(Animation animation) {}

    @Override
    public final void onAnimationRepeat(Animation animation) {}

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Resets the finished set, then starts a 600 ms decelerating fade from transparent to
        // opaque on the icon, which replaces the set on that view.
        this.animationSet.reset();
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(600);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        this.parent.dashboard.luxText.startAnimation(fadeIn);
    }
}
