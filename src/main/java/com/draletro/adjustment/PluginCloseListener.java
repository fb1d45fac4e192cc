/*
 * Close-button handler for the plug-in settings screen. It raises the shared closeRequested flag,
 * saves the settings and finishes the activity.
 */
package com.draletro.adjustment;

import android.view.View;

final class PluginCloseListener
implements View.OnClickListener
{
  final PluginSettings settings;

  PluginCloseListener(PluginSettings pluginSettings)
  {
    this.settings = pluginSettings;
  }

  @Override
  public final void onClick(View v)
  {
    PluginSettings.closeRequested = true;
    this.settings.saveSettings();
    this.settings.finish();
  }
}
