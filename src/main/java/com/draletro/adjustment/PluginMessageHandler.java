/*
 * Handles messages from the bound plug-in service on the manager's Messenger. Code 0 is the
 * handshake answer: it sets compatibility, or posts a warning notification and disconnects, and it
 * stores the plug-in's cleanup commands and command bundles on the PluginManager. Codes 3 to 6
 * carry command lists that are passed to runCommands. Codes 7 to 10 are accepted and ignored, and
 * any other code goes to the default Handler.
 */
package com.draletro.adjustment;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

final class PluginMessageHandler extends Handler
{
  final PluginManager owner;
  PluginMessageHandler(PluginManager pm)
  {
    this.owner = pm;
  }

    @Override
    public final void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 0:
      String compat = "Compat Plugin? " + msg.getData().getBoolean("com.example.lux.plugin");
      DialogUtils.doNothing();
      // Only a compatible reply lets the callback take control. An incompatible reply gets a
      // notification and a disconnect instead.
      if (msg.getData().getBoolean("com.example.lux.plugin.compatible"))
      {
        this.owner.compatible = true;
        if (this.owner.callback != null)
          this.owner.callback.applyControl(this.owner.pluginInfo, true);
      }
      else
      {
        // Warn the user that the bound plugin is not compatible
        NotificationManager mNotificationManager = 
                (NotificationManager) this.owner.context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this.owner.context);
        mBuilder.setTicker(owner.context.getString(StringIds.appName));
        // setWhen(0) gives the notification a fixed time value rather than the posting time.
        mBuilder.setWhen(0L);
        mBuilder.setContentTitle(owner.context.getString(StringIds.appName) + ".");
        mBuilder.setContentText(
                owner.context.getString(StringIds.compatWarning) + " '" + this.owner.settings.getPluginName() + "'.");
        mBuilder.setSmallIcon(DrawableIds.notificationIcon);
        Notification notif = mBuilder.build();
        // Notification id 2 means a later incompatible reply replaces this warning instead of
        // adding another.
        mNotificationManager.notify(2, notif);
        String notifLog = "PLugin compat notif warning: " + notif;
        DialogUtils.doNothing();

        // compatible is cleared before disconnect, so disconnect's runCommands call skips the
        // cleanup commands.
        this.owner.compatible = false;
        this.owner.disconnect();
      }
      // These values are stored after either branch, so the previous plug-in's values are
      // overwritten even when this one was just disconnected. A missing key gives null.
      this.owner.cleanupCommands = msg.getData().getStringArray("com.example.lux.plugin.cleanup");
      this.owner.rgbBundle = msg.getData().getBundle("com.example.lux.plugin.getrgb");
      this.owner.backlightBundle = msg.getData().getBundle("com.example.lux.plugin.setbacklightlevel.brightness");
      this.owner.maxBacklightBundle = msg.getData().getBundle("com.example.lux.plugin.setmaxbacklight.brightness");
      this.owner.buttonLightBundle = msg.getData().getBundle("com.example.lux.plugin.setbuttonlightlevel.brightness");
      this.owner.luxBundle = msg.getData().getBundle("com.example.lux.plugin.getlux");
      String levels = "RGB: " + this.owner.rgbBundle + "\n" + "Back: " + this.owner.backlightBundle + "\n" + "Max: " + this.owner.maxBacklightBundle + "\n" + "mGetButton: " + this.owner.buttonLightBundle + "\n" + "Lux: " + this.owner.luxBundle;
      DialogUtils.doNothing();
      break;
    case 7:
    case 8:
    case 9:
    case 10:
      // These codes are accepted with no action, so they never reach super.handleMessage.
      break;
    case 3:
    case 4:
    case 5:
    case 6:
      String b = "MSG: " + msg.what;
      DialogUtils.doNothing();
      for (String s : msg.getData().keySet())
      {
        String bundle = "Bundle: " + s;
        DialogUtils.doNothing();
      }
      // The command list arrives under the plain plug-in key. runCommands checks the list, and
      // ignores it unless compatible is true and the list is non-null.
      this.owner.runCommands(msg.getData().getStringArray("com.example.lux.plugin"));
      break;
    default:
      // Unknown codes fall through to Handler's default handleMessage, which does nothing.
      super.handleMessage(msg);
    }
  }
}
