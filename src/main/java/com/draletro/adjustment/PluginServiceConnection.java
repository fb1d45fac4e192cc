/*
 * Links the plug-in service's lifecycle to PluginManager. On connect it keeps the service's
 * Messenger and sends a handshake (code 1) carrying the device model, the kernel version and the
 * manager's reply Messenger. On disconnect it tears down the binding, tells the callback control
 * is lost, and rebinds if the plug-in had been compatible.
 */
package com.draletro.adjustment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

final class PluginServiceConnection
implements ServiceConnection
{
  final PluginManager owner;
  PluginServiceConnection(PluginManager pm)
  {
    this.owner = pm;
  }

  @Override
  public final void onServiceConnected(ComponentName className, IBinder service)
  {
    // The Messenger is stored before sending, so disconnect can still reach the service even if
    // this send fails.
    this.owner.connection.messenger = new Messenger(service);
    DialogUtils.doNothing();
    
    try{
      Message msg = Message.obtain(null, 1);
      msg.replyTo = this.owner.messenger;
      Bundle data = new Bundle();
      data.putString("com.example.lux.plugin.model", Build.MODEL);
      data.putString("com.example.lux.plugin.kernel", System.getProperty("os.version"));
      msg.setData(data);
      this.owner.connection.messenger.send(msg);
      return;
    }
    catch (RemoteException e)
    {
      // A failed handshake send is ignored, which leaves compatible unchanged and the callback
      // uninformed.
      DialogUtils.doNothing();
    }
  }

  @Override
  public final void onServiceDisconnected(ComponentName className)
  {
    // disconnect already reports applyControl(false) when bound, so the callback may hear false
    // twice here.
    this.owner.disconnect();
    String msg = "Disconnected. " + className.getPackageName();
    DialogUtils.doNothing();
    if (this.owner.callback != null)
    {
      this.owner.callback.applyControl(this.owner.pluginInfo, false);
    }
    // disconnect clears neither compatible nor connection's names, so a compatible plug-in is
    // rebound with the same name and package.
    if (this.owner.compatible == true)
    {
      this.owner.bindPlugin(this.owner.connection.pluginPackage, this.owner.connection.pluginName);
    }
  }
}
