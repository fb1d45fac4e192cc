/*
 * Implements DisplayBackend by sending color and brightness requests to a plugin over its
 * Messenger. setRgb sends message code 3 with r, g and b in a Bundle. setBrightness sends code 4
 * with the level scaled to 0 to 255. Nothing is sent when the plugin's messenger is null, and a
 * RemoteException is only printed. The overlay-related methods do nothing and getAlpha always
 * returns 0.
 */
package com.draletro.adjustment;

import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;

public final class PluginDisplayBackend implements DisplayBackend {
    private Message message;
    private PluginInfo pluginInfo;

    public PluginDisplayBackend(PluginInfo pluginInfo) {
        this.pluginInfo = pluginInfo;
    }

    public String getPluginPackage() {
        return pluginInfo.pluginPackage;
    }

    @Override
    public void setRgb(int r, int g, int b) {
        // Each call obtains a fresh Message and replaces the previous one in the field. replyTo is
        // set to the plugin's own messenger.
        message = Message.obtain(null, 3);
        message.replyTo = pluginInfo.messenger;
        Bundle data = new Bundle();
        data.putInt("com.examplevendor.lux.plugin.setrgb.r", r);
        data.putInt("com.examplevendor.lux.plugin.setrgb.g", g);
        data.putInt("com.examplevendor.lux.plugin.setrgb.b", b);
        message.setData(data);

        try {
            if (pluginInfo.messenger != null) {
                pluginInfo.messenger.send(message);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setBrightness(float brightness) {
        message = Message.obtain(null, 4);
        message.replyTo = pluginInfo.messenger;
        Bundle data = new Bundle();
        // The 0 to 1 level is scaled to 0 to 255 and rounded. For example, 0.5 gives
        // Math.round(127.5) = 128.
        data.putInt("com.examplevendor.lux.plugin.setbacklightlevel.brightness",
            Math.round(brightness * 255));
        message.setData(data);

        try {
            if (pluginInfo.messenger != null) {
                pluginInfo.messenger.send(message);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        DialogUtils.doNothing();
    }

    @Override
    public void setAmount(float amount) {
    }

    @Override
    public void setAlpha(float alpha) {
    }

    @Override
    public void showOverlay() {
    }

    @Override
    public void hide() {
    }

    @Override
    public float getAlpha() {
        return 0f;
    }
}
