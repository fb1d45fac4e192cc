/*
 * Process-wide relay of settings changes. A lazily created single instance keeps registered
 * SettingsListeners and passes every onValueChanged call to each of them in registration order.
 */
package com.draletro.adjustment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EventBus
implements ValueChangeListener
{
  private static volatile EventBus instance;
  private List listeners; 

  private EventBus()
  {
    listeners = Collections.synchronizedList(new ArrayList());
  }

  public static EventBus getInstance()
  {
    if (instance == null)
      instance = new EventBus();

    return instance;
  }

  public final synchronized void addListener(SettingsListener sl)
  {
    listeners.add(sl);
  }

  public final synchronized void removeListener(SettingsListener sl)
  {
    listeners.remove(sl);
  }

  @Override
  public final synchronized void onValueChanged(String key, Object value)
  {
    // Delivery iterates over a copy, so a listener that adds or removes listeners during the
    // callback does not cause a ConcurrentModificationException.
    for (SettingsListener sl : (List<SettingsListener>) new ArrayList(listeners))
    {
      sl.onSettingChanged(key, value);
    }
  }
}
