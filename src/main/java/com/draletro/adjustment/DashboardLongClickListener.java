/*
 * Handles long presses on dashboard views by id: id 1 records the current point and plays a short
 * animation, id 2 opens the EditLux screen, and id 3 flips the saved astro mode.
 */
package com.draletro.adjustment;

import android.content.Intent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

final class DashboardLongClickListener implements View.OnLongClickListener {
    final Dashboard dashboard;

    DashboardLongClickListener(Dashboard dshbrd) {
        dashboard = dshbrd;
    }

    @Override
    public final boolean onLongClick(View view) {
        if (view.getId() == 1) {
            // Id 1 needs a light sample; without one the press is consumed but nothing happens.
            if (this.dashboard.lastSample != null) {
                boolean[] visibleViews = Dashboard.addCurrentPoint(dashboard);
                // The animation runs only when at least one of the two flags returned by
                // addCurrentPoint is set.
                if (visibleViews[0] || visibleViews[1]) {
                    AnimationSet textSet = new AnimationSet(false);
                    AnimationSet iconSet = new AnimationSet(false);
                    // The percent text slides right and the lux icon slides left, each by 15% of
                    // the parent width over 600 ms, while one shared 300 ms fade takes both to
                    // transparent.
                    TranslateAnimation textSlide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_PARENT, 0.15f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f);
                    TranslateAnimation iconSlide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_PARENT, -0.15f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f);
                    textSlide.setDuration(600);
                    iconSlide.setDuration(600);
                    textSlide.setInterpolator(new DecelerateInterpolator(1.5f));
                    iconSlide.setInterpolator(new DecelerateInterpolator(1.5f));
                    textSet.addAnimation(textSlide);
                    iconSet.addAnimation(iconSlide);
                    AlphaAnimation fade = new AlphaAnimation(1.0f, 0.0f);
                    fade.setDuration(300);
                    fade.setInterpolator(new DecelerateInterpolator());
                    textSet.addAnimation(fade);
                    iconSet.addAnimation(fade);
                    // When each set ends, its listener resets it and fades the view back in, the
                    // text over 1000 ms and the icon over 600 ms.
                    textSet.setAnimationListener(new TextFadeInListener(this, textSet));
                    iconSet.setAnimationListener(new IconFadeInListener(this, iconSet));
                    this.dashboard.percentText.startAnimation(textSet);
                    this.dashboard.luxText.startAnimation(iconSet);
                    fade.setDuration(300);
                    fade.setInterpolator(new DecelerateInterpolator());
                    // The left button fades out over 800 ms and then back in through one reversed
                    // repeat, 1600 ms in all.
                    AlphaAnimation pulse = new AlphaAnimation(1.0f, 0.0f);
                    pulse.setDuration(800);
                    pulse.setInterpolator(new AccelerateDecelerateInterpolator());
                    pulse.setRepeatCount(1);
                    pulse.setRepeatMode(Animation.REVERSE);
                    this.dashboard.leftButton.startAnimation(pulse);
                }
            }
        } else if (view.getId() == 2) {
            Intent editLux = new Intent(this.dashboard, EditLux.class);
            this.dashboard.startActivity(editLux);
        } else if (view.getId() == 3) {
            AppSettings settings = AppSettings.getInstance(this.dashboard.getApplicationContext());
            settings.setAstroMode(!settings.isAstroMode());
        }
        // Returning true consumes every long press, handled id or not, so no click follows it.
        return true;
    }
}
