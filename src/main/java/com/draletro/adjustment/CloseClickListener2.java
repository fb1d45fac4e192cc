package com.draletro.adjustment;

import android.view.View;

final class CloseClickListener2
implements View.OnClickListener
{
  final PluginSettings settings;

  CloseClickListener2(PluginSettings pluginSettings)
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
