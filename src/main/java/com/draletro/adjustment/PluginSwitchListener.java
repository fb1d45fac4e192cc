/*
 * Keeps the plug-in settings screen's dependent view enabled only while the switch is on,
 * following each change of the switch.
 */
package com.draletro.adjustment;

import android.widget.CompoundButton;

final class PluginSwitchListener
implements CompoundButton.OnCheckedChangeListener
{
  final PluginSettings settings;

  PluginSwitchListener(PluginSettings pluginSettings)
  {
    this.settings = pluginSettings;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    settings.dependentView.setEnabled(isChecked);
  }
}
