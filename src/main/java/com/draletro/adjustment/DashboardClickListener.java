/*
 * Opens and closes the dashboard's help and night settings panels, and starts other dashboard
 * actions, according to the id of the tapped view. Opening a panel measures the dashboard root
 * once into the shared Dashboard.panelHeight, inflates the panel and wires its controls to small
 * listener classes that get this instance as parent. It then stacks a dimmed close button, the
 * panelOverlay and the panel on the root, with fade-in animations. The Dashboard's helpPanelShown
 * and nightPanelShown flags decide whether a tap on the same id opens or hides its panel.
 */
package com.draletro.adjustment;

import android.graphics.Color;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.jraf.android.backport.switchwidget.Switch;

/**
 * Handles dashboard clicks by view id. Ids 1 and 3 toggle the help and settings panels, id 0
 * enables auto-adjust, and id 2 opens the preferences.
 */
final class DashboardClickListener implements View.OnClickListener {
    /**
     * The owning activity; the child listeners created here reach its views and settings through
     * this field.
     */
    final Dashboard dashboard;

    DashboardClickListener(Dashboard dshbrd) {
        dashboard = dshbrd;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == 0) {
            Dashboard.setAutoAdjust(this.dashboard, true);
        } else if (view.getId() == 1) {
            // A second id 1 tap while the help panel is open hides it instead of stacking another
            // copy.
            if (this.dashboard.helpPanelShown) {
                this.dashboard.hideHelpPanel();
            } else {
                RelativeLayout dashParent = this.dashboard.findViewById(Ids.dashboardRoot);

                // -1 means not yet measured; the root height is read once and then reused by both
                // panels, so it keeps the first measured value even if the root later resizes.
                if (Dashboard.panelHeight == -1)
                    Dashboard.panelHeight = dashParent.getHeight();

                RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                panelParams.addRule(RelativeLayout.BELOW, Ids.panelAnchor);
                // The panel is inflated without a parent, so its placement comes only from
                // panelParams, which anchor it below panelAnchor when it is added.
                this.dashboard.helpPanel = (RelativeLayout) this.dashboard.getLayoutInflater().inflate(Layouts.helpPanel, null);
                TextView dialogText = this.dashboard.helpPanel.findViewById(Ids.helpBrightnessText);

                // Fills the brightness help text with the restore brightness as a rounded percent
                // and the last light sample, with lx for an even type and lm for an odd one; for
                // example, 0.42 and level 120 of type 0 give "42%" and "120lx". lastSample must be
                // non-null here.
                dialogText.setText(Html.fromHtml(this.dashboard.getString(
                        Strings.helpBrightnessLux,
                        new StringBuilder(String.valueOf(Math.round(BrightnessManager.getRestoreBrightness(dashboard.getContext()) * 100.0f))).append("%").toString(),
                        new StringBuilder(String.valueOf(this.dashboard.lastSample.getLevel())).append(this.dashboard.lastSample.getType() % 2 == 0 ? "lx" : "lm").toString()
                )));
                dialogText = this.dashboard.helpPanel.findViewById(Ids.helpModeText);
                // The mode line shows the text of the item currently selected in the light
                // spinner.
                dialogText.setText(Html.fromHtml(this.dashboard.getString(Strings.helpMode, this.dashboard.lightSpinner.getSelectedItem().toString())));

                // The apply button records the current point, hides the panel and passes the click
                // on to the dashboard's clickListener, while the hide button only hides the panel.
                Button hidePanelButt = this.dashboard.helpPanel.findViewById(Ids.helpApplyButton);
                hidePanelButt.setOnClickListener(new ApplyClickListener(this));

                Button openHelpButton = this.dashboard.helpPanel.findViewById(Ids.helpHideButton);
                openHelpButton.setOnClickListener(new HideClickListener(this));

                openHelpButton = this.dashboard.helpPanel.findViewById(Ids.helpEditLuxButton);
                openHelpButton.setOnClickListener(new EditLuxClickListener(this));

                ImageButton helpInfoButton = this.dashboard.helpPanel.findViewById(Ids.infoButton);
                helpInfoButton.setOnClickListener(new HelpDialogClickListener(this));

                // A new close button is made on each opening. It covers the full width and the
                // panel height less 10dp, so 1200px at density 2 gives 1180px, and a tap on it
                // hides the help panel.
                this.dashboard.closeButton = new ImageButton(this.dashboard);
                this.dashboard.closeButton.setOnClickListener(new CloseClickListener(this));
                this.dashboard.closeButton.setBackgroundColor(Color.argb(220, 24, 24, 24));
                float panelEdgePad = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, this.dashboard.getResources().getDisplayMetrics());
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        (int) (Dashboard.panelHeight - panelEdgePad)
                );
                this.dashboard.closeButton.setLayoutParams(lp);
                // The close button fades in over 550 ms with deceleration and the panel over 400
                // ms; both animations are set before the views are added.
                AlphaAnimation closeFadeIn = new AlphaAnimation(0.0f, 1.0f);
                closeFadeIn.setDuration(550);
                closeFadeIn.setInterpolator(new DecelerateInterpolator());
                this.dashboard.closeButton.setAnimation(closeFadeIn);
                AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
                animation.setDuration(400);
                this.dashboard.helpPanel.setAnimation(animation);
                // The order sets the stacking: the close button is added, the overlay is made
                // visible and raised above it, and the panel is added last so it sits on top of
                // both.
                dashParent.addView(this.dashboard.closeButton);
                dashParent.findViewById(Ids.panelOverlay).setVisibility(View.VISIBLE);
                dashParent.findViewById(Ids.panelOverlay).bringToFront();
                dashParent.addView(this.dashboard.helpPanel, panelParams);
                // Marks the panel as shown via Dashboard, once every view is attached.
                Dashboard.setHelpPanelShown(this.dashboard);
            }
        } else if (view.getId() == 2) {
            Dashboard.openPreferences(this.dashboard);
        } else if (view.getId() == 3) {
            // Same toggle as the help panel: id 3 hides an open night settings panel and otherwise
            // builds it.
            if (this.dashboard.nightPanelShown) {
                this.dashboard.hideNightPanel();
            } else {
                RelativeLayout dashParent = this.dashboard.findViewById(Ids.dashboardRoot);

                if (Dashboard.panelHeight == -1)
                    Dashboard.panelHeight = dashParent.getHeight();

                RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                panelParams.addRule(RelativeLayout.BELOW, Ids.panelAnchor);
                this.dashboard.settingsPanel = (RelativeLayout) this.dashboard.getLayoutInflater().inflate(Layouts.settingsPanel, null);
                RelativeLayout kelvinWrapper = this.dashboard.settingsPanel.findViewById(Ids.kelvinRow);
                CheckBox autoNightSwitch = this.dashboard.settingsPanel.findViewById(Ids.autoNightCheckBox);
                // updateSunTimes runs after inflation and before the switches are bound.
                // updateColorTemperature runs after all listeners are set.
                Dashboard.updateSunTimes(this.dashboard);
                Switch nightModeSwitch = this.dashboard.settingsPanel.findViewById(Ids.nightModeSwitch);
                // The switch, kelvin row and auto-night box are first set from the saved settings;
                // CheckedChangeListener then keeps the row and box enabled only while night mode
                // is on.
                nightModeSwitch.setChecked(this.dashboard.settings.isNightMode());
                kelvinWrapper.setEnabled(nightModeSwitch.isChecked());
                autoNightSwitch.setEnabled(nightModeSwitch.isChecked());
                nightModeSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, kelvinWrapper, autoNightSwitch));
                // The checked state is set before its listener is attached, so this initial set
                // does not trigger AutoNightCheckListener.
                autoNightSwitch.setChecked(this.dashboard.settings.isAutoNight());
                autoNightSwitch.setOnCheckedChangeListener(new AutoNightCheckListener(this, nightModeSwitch));
                Switch astroSwitch = this.dashboard.settingsPanel.findViewById(Ids.astroSwitch);
                // The astro switch is also set before its listener is attached, so loading the
                // saved value does not fire ControllerToggleListener.
                astroSwitch.setChecked(this.dashboard.settings.isAstroMode());
                astroSwitch.setOnCheckedChangeListener(new ControllerToggleListener(this));
                kelvinWrapper.setOnClickListener(new KelvinPickerClickListener(this));
                Dashboard.updateColorTemperature(this.dashboard);

                // The info and about buttons each open a dimmed dialog with fixed text.
                ImageButton openHelpButton = this.dashboard.settingsPanel.findViewById(Ids.infoButton);
                openHelpButton.setOnClickListener(new InfoDialogClickListener(this));

                openHelpButton = this.dashboard.settingsPanel.findViewById(Ids.aboutButton);
                openHelpButton.setOnClickListener(new AboutDialogClickListener(this));

                // Unlike the help panel's close button, this one gets id 3 and the dashboard's
                // clickListener. A dispatcher keyed on ids, like this method, then treats its tap
                // as another id 3 tap, which hides the open panel.
                this.dashboard.closeButton = new ImageButton(this.dashboard);
                this.dashboard.closeButton.setId(3);
                this.dashboard.closeButton.setOnClickListener(this.dashboard.clickListener);
                this.dashboard.closeButton.setBackgroundColor(Color.argb(220, 24, 24, 24));

                float panelEdgePad = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, this.dashboard.getResources().getDisplayMetrics());
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        (int) (Dashboard.panelHeight - panelEdgePad)
                );
                this.dashboard.closeButton.setLayoutParams(lp);

                AlphaAnimation closeFadeIn = new AlphaAnimation(0.0f, 1.0f);
                closeFadeIn.setDuration(550);
                closeFadeIn.setInterpolator(new DecelerateInterpolator());
                this.dashboard.closeButton.setAnimation(closeFadeIn);

                AlphaAnimation panelFadeIn = new AlphaAnimation(0.0f, 1.0f);
                panelFadeIn.setDuration(400);
                this.dashboard.settingsPanel.setAnimation(panelFadeIn);

                dashParent.addView(this.dashboard.closeButton);
                dashParent.findViewById(Ids.panelOverlay).setVisibility(View.VISIBLE);
                dashParent.findViewById(Ids.panelOverlay).bringToFront();
                dashParent.addView(this.dashboard.settingsPanel, panelParams);
                // The settings button shows its open icon while the panel is up.
                this.dashboard.nightButton.setImageResource(Drawables.settingsOpenIcon);
                Dashboard.setNightPanelShown(this.dashboard);
            }
        }
    }
}
