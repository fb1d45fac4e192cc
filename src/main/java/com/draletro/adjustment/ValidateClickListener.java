/*
 * Save handler for the plug-in settings screen. When the switch is on and the input is invalid, it
 * shows a validation toast and keeps the screen open; otherwise it saves and finishes.
 */
package com.draletro.adjustment;

import android.view.View;

final class ValidateClickListener
implements View.OnClickListener
{
  final PluginSettings settings;

  ValidateClickListener(PluginSettings pluginSettings)
  {
    this.settings = pluginSettings;
  }

  @Override
  public final void onClick(View v)
  {
    // A switch that is off skips validation, so settings are saved even if isValid would fail.
    if ((this.settings.enabledSwitch.isChecked()) && (!this.settings.isValid()))
    {
      DialogUtils.showToast(
              this.settings.getApplicationContext(), 
              this.settings.getString(StringIds.validationMessage));
    }
    else
    {
      this.settings.saveSettings();
      this.settings.finish();
    }
  }
}
