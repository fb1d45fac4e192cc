/*
 * Manages the single connection to an external display plug-in service. The constructor broadcasts
 * a search, and announcing plug-ins arrive through addPlugin. The first one announced is bound
 * while nothing is bound. PluginServiceConnection and PluginMessageHandler then complete a
 * Messenger handshake that sets compatible and stores the plug-in's command bundles. The current
 * ControlStrategy callback hears applyControl whenever the binding changes. Shell commands from a
 * compatible plug-in reach a root shell only as echo or chmod on /sys/ paths, and disconnect runs
 * the plug-in's cleanup commands.
 */
package com.draletro.adjustment;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.stericson.RootTools.RootTools;
import com.stericson.RootTools.exceptions.RootDeniedException;
import com.stericson.RootTools.execution.CommandCapture;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeoutException;

public final class PluginManager
{
  private static volatile PluginManager instance;

  /**
   * Command bundles the plug-in supplied in its handshake reply. They stay null until that reply
   * arrives.
   */
  Bundle backlightBundle,
         buttonLightBundle,
         rgbBundle,
         maxBacklightBundle,
         luxBundle;

  AppSettings settings;
  /**
   * bound records whether bindService succeeded. compatible is set only by the plug-in's handshake
   * reply, and it gates runCommands.
   */
  boolean bound = false,
          compatible = false;
  /**
   * Receives applyControl(pluginInfo, bound) when the binding changes. It may be null until
   * setCallback is called.
   */
  ControlStrategy callback;
  Context context;
  /**
   * Holds the name, package and service Messenger of the bound plug-in. pluginInfo reads from this
   * same object.
   */
  PluginInfo connection = new PluginInfo();
  /**
   * Reply address handed to the plug-in, so its messages reach PluginMessageHandler on the looper
   * of the thread that built this manager.
   */
  final Messenger messenger = new Messenger(new PluginMessageHandler(this));

  /**
   * Commands the plug-in supplied for running on disconnect, taken from its handshake reply.
   */
  String[] cleanupCommands;

  private ServiceConnection serviceConnection = new PluginServiceConnection(this);
  PluginDisplayBackend pluginInfo;
  /**
   * Parallel lists of announced plug-ins: index i in each list describes the same plug-in.
   * packages holds addPlugin's second argument, and pluginNamesArray holds its first.
   */
  private ArrayList pluginNamesArray,
                    packages;

  private PluginManager(Context context)
  {
    settings = AppSettings.getInstance(context);
    pluginNamesArray = new ArrayList();
    packages = new ArrayList();
    this.context = context;
    pluginInfo = new PluginDisplayBackend(connection);

    // Broadcasts the search action so that installed plug-ins can announce themselves.
    Intent intent = new Intent("com.example.lux.plugin.search");
    this.context.sendBroadcast(intent);
    DialogUtils.doNothing();
  }

  /**
   * Lazily creates the single instance with the first Context passed. Contexts passed on later
   * calls are ignored.
   */
  static PluginManager getInstance(Context context)
  {
    if (instance == null)
      instance = new PluginManager(context);

    return instance;
  }

  /**
   * If already bound, the new callback is told at once. Otherwise a bind to the stored plug-in is
   * attempted; if that bind fails or root mode is off, bindPlugin tells the callback false.
   */
  public final void setCallback(ControlStrategy callback)
  {
    this.callback = callback;
    if (bound)
      this.callback.applyControl(pluginInfo, bound);
    else
      bindPlugin(settings.getPluginName(), settings.getPluginPackage());
  }

  /**
   * With root display mode off, this drops any binding. With it on, it rebinds the first announced
   * plug-in, if there is one. Either way the callback then hears the current bound state.
   */
  public final void reconnect()
  {
    if (!settings.isRootDisp2())
      disconnect();
    else if ((this.pluginNamesArray.size() > 0) && (this.packages.size() > 0))
      bindPlugin((String)this.pluginNamesArray.get(0), (String)this.packages.get(0));

    if (callback != null)
      callback.applyControl(pluginInfo, bound);
  }

  public final String getPluginInfo()
  {
    return pluginInfo.getPluginPackage();
  }

  /**
   * Records an announced plug-in, warns when more than one is known, and binds this one if nothing
   * is bound yet. A null second argument makes the call do nothing.
   */
  public final void addPlugin(String pluginPackage, String pluginName)
  {
    String log = "addPlugin = packageName: " + pluginName + " name: " + pluginPackage;
    DialogUtils.doNothing();
    if (pluginName == null)
      ;else
    {
      // Duplicates are recognised by the second argument only, so a repeated announcement leaves
      // both lists unchanged.
      if (!this.packages.contains(pluginName))
      {
        this.packages.add(pluginName);
        pluginNamesArray.add(pluginPackage);
      }
      // For example, once two different plug-ins have announced, size is 2, and every later
      // announcement shows the warning toast again.
      if (this.packages.size() > 1)
        DialogUtils.showToast(context, context.getString(StringIds.multiPluginWarning));
      if ((!bound))
      {
        DialogUtils.doNothing();
        bindPlugin(pluginPackage, pluginName);
      }
    }
  }

  /**
   * Binds only when root display mode is on. On success the names go into connection and are
   * persisted with setPluginInfo; the callback hears later, from the handshake. On failure the
   * names are cleared and any callback gets applyControl(false). With root mode off, the callback
   * is simply told false.
   */
  final void bindPlugin(String pluginPackage, String pluginName)
  {
    if (settings.isRootDisp2() == true)
    {
      // The announced package also names the plug-in service's action; services bind explicitly,
      // and with no plug-in stored there is none to bind
      Intent i = new Intent(pluginName).setPackage(pluginName);
      // bindService is skipped when pluginName is null, which leaves bound false.
      bound = pluginName != null && context.bindService(i, serviceConnection, Context.BIND_AUTO_CREATE);
      String log = "Bound successful? " + bound;
      DialogUtils.doNothing();
      DialogUtils.doNothing();
      if (bound)
      {
        connection.pluginName = pluginName;
        connection.pluginPackage = pluginPackage;
        String bindLog = "bindPlugin = name:" + pluginPackage + " pluginPackage: " + pluginName;
        DialogUtils.doNothing();

        settings.setPluginInfo(pluginPackage, pluginName);
        return;
      }
      connection.pluginName = null;
      connection.pluginPackage = null;
      if ((this.callback == null))
        return;
    }
    if (callback != null)
      callback.applyControl(this.pluginInfo, false);
  }

  /**
   * Does nothing unless bound. Otherwise it sends message code 2 with the reply Messenger,
   * unbinds, clears the messenger and the persisted plug-in, and runs the plug-in's cleanup
   * commands. It then reports the unbound state to the callback.
   */
  final void disconnect()
  {
    if (bound)
    {
      try
      {
        // The messenger arrives only once the service connects
        if (this.connection.messenger != null)
        {
          Message msg = Message.obtain(null, 2);
          msg.replyTo = messenger;
          this.connection.messenger.send(msg);
        }
      }
      catch (RemoteException e) 
      {
        // A failed send is ignored so that unbinding still goes ahead.
        DialogUtils.doNothing();
      }

      context.unbindService(this.serviceConnection);
      connection.messenger = null;
      bound = false;
      settings.setPluginInfo(null, null);
      // runCommands does nothing unless compatible is true and the list is non-null.
      // PluginMessageHandler clears compatible before disconnecting an incompatible plug-in, so no
      // cleanup commands run in that case.
      runCommands(this.cleanupCommands);
      DialogUtils.doNothing();
      if (callback != null)
        callback.applyControl(this.pluginInfo, bound);
    }
  }

  /**
   * Returns true if the command holds any character that can end, chain, pipe or substitute a
   * shell command: ; & | backtick $ or a line break. For example, "echo 1 > /sys/a; rm x" is
   * rejected at the ';'.
   */
  private static boolean hasChainingOperator(String command)
  {
    for (int i = 0; i < command.length(); i++)
    {
      if (";&|`$\n\r".indexOf(command.charAt(i)) >= 0)
        return true;
    }
    return false;
  }

  // Echo may only write to, and chmod only change, files under /sys/, where the display's controls are
  private static boolean leavesSysFolder(String command)
  {
    // Splits the command on whitespace. A word is a redirect target when the word before it is >
    // or >>; for chmod, every word after the mode is a path. "echo 255 > /sys/x" passes. "echo 1
    // >/data/x" fails because '>' is joined to a word, and "chmod 666 /sys/../data" fails on "..".
    String[] words = command.trim().split("\\s+");
    boolean chmod = words[0].equalsIgnoreCase("chmod");
    for (int i = 1; i < words.length; i++)
    {
      boolean redirect = words[i - 1].equals(">") || words[i - 1].equals(">>");
      // Rejects a '>' fused into a word, such as "2>" or ">/x", because such a redirect would not
      // face the separate target check below.
      if (words[i].indexOf('>') >= 0 && !words[i].equals(">") && !words[i].equals(">>"))
        return true;
      if ((redirect || (chmod && i > 1)) && (!words[i].startsWith("/sys/") || words[i].contains("..")))
        return true;
    }
    return false;
  }

  /**
   * Runs a plug-in's command list in a root shell, but only after compatibility is confirmed. Any
   * command other than echo or chmod, any shell metacharacter, or any path outside /sys/ throws
   * RuntimeException before anything runs.
   */
  public final void runCommands(String[] commands)
  {
    String shell;

    if ((this.compatible) && (commands != null))
    {
      // Only echo and chmod commands from a plugin, on files under /sys/, may be run as root
      for (int i = 0; i < commands.length; i++)
      {
        String log = "COMMANDS: " + commands[i];
        DialogUtils.doNothing();
        // The first word comes from splitting on single spaces and lowercasing with Locale.US, so
        // "ECHO" counts as echo. A leading space yields an empty first word, and the command is
        // rejected.
        shell = commands[i].split(" ")[0].toLowerCase(Locale.US);

        if ((!shell.equals("echo") && (!shell.equals("chmod"))))
          throw new RuntimeException("Potentially malicious command run. Cancelling. (" + shell + ")");

        if (hasChainingOperator(commands[i]) || leavesSysFolder(commands[i]))
          throw new RuntimeException("Potentially malicious command run. Cancelling. (" + shell + ")");
      }

      // This point is reached only when every command has passed, so one bad entry blocks the
      // whole batch.
      CommandCapture command = new CommandCapture(0, commands);
      try
      {
        // Queues the batch on RootTools' root shell. I/O, timeout and root-denied failures are
        // only printed, and they end the call.
        RootTools.getShell(true).add(command);
        return;
      }
        catch (IOException e)
      {
        e.printStackTrace();
        return;
      }
        catch (TimeoutException e)
        {
          e.printStackTrace();
          return;
        }
        catch (RootDeniedException e) {
          e.printStackTrace();
      }
    }
  }
}
