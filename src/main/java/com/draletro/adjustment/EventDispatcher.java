package com.draletro.adjustment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EventDispatcher
implements ValueChangeListener
{
  private static volatile EventDispatcher instance;
  private List listeners; 

  private EventDispatcher()
  {
    listeners = Collections.synchronizedList(new ArrayList());
  }

  public static EventDispatcher getInstance()
  {
    if (instance == null)
      instance = new EventDispatcher();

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
    for (SettingsListener sl : (List<SettingsListener>) listeners)
    {
      sl.onSettingChanged(key, value);
    }
  }
}
