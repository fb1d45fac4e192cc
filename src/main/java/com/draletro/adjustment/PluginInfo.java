package com.draletro.adjustment;

import android.os.Messenger;

/**
 * Plain holder for a plugin's Messenger, name and package. All three start as null.
 */
public final class PluginInfo {
    Messenger messenger = null;
    String pluginName = null;
    String pluginPackage = null;
}
