/*
 * Receives broadcasts and turns them into settings changes and brightness actions. A
 * plugin-installed broadcast registers the plugin with the plugin manager. An intent carrying a
 * settings bundle is applied to AppSettings first, so the later branches see the updated enable
 * state. While the app is enabled, phone-state, boot, package-replaced and power broadcasts adjust
 * brightness or call into the LuxApp singleton. While it is disabled, only the widget label is
 * refreshed. Static fields keep the pre-call brightness and the call-in-progress flag between
 * separate onReceive calls.
 */
package com.draletro.adjustment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

public class IntentManager extends BroadcastReceiver{

	/**
	 * Static so the value read at the start of a call is still there when the idle broadcast
	 * arrives in a later onReceive call.
	 */
	private static float savedBrightness = 0f;
	public volatile static boolean pluginInstalled = false;
	/**
	 * Set on the first ringing or off-hook broadcast of a call. A later off-hook broadcast for the
	 * same call then does not overwrite savedBrightness with the in-call brightness.
	 */
	private static boolean callWasActive = false;

	@Override
	public void onReceive(Context context, Intent intent){
		// check plugin intent
		if (intent.getAction().equals("com.vitocassisi.lux.plugin.installed")){
			// get plugin package name and name from the intent extras
			String pluginPackageName = intent.getStringExtra("com.vitocassisi.lux.plugin");
			String pluginActivityName = intent.getStringExtra("com.vitocassisi.lux.plugin.name");

			DialogUtils.doNothing();
			PluginManager.getInstance(context.getApplicationContext()).addPlugin(pluginActivityName, pluginPackageName);
		}
		// The bundle is checked whatever the action is, and it is applied before the action
		// branches below read the enable state.
		final Bundle bundle = intent.getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");
		AppSettings settings = AppSettings.getInstance(context);
		if(bundle != null){
			final int enableCheck = bundle.getInt("com.draletro.adjustment.locale.checkedEnableID");
			// Bundle.getInt returns 0 for a missing key, so a bundle without this key enables the
			// app. Enabling first lets the values below be applied; a value of 1 disables the app
			// again after they are applied.
			if(enableCheck == 0){
				settings.setEnable(true);
			}
			if(settings.getEnableState()==1){
				final int index = bundle.getInt("com.draletro.adjustment.locale.checkedID");
				final int nightIndex = bundle.getInt("com.draletro.adjustment.locale.checkedNightID");
				final int astroIndex = bundle.getInt("com.draletro.adjustment.locale.checkedAstroID");
				final int profileIndex = bundle.getInt("com.draletro.adjustment.locale.checkedProfileID");	
				DialogUtils.doNothing();

				// For these three indexes, 0 turns the option on, 1 turns it off, and any other
				// value leaves it unchanged.
				if(index == 0)
					settings.applyAutoState(true);
				else if(index == 1)
					settings.applyAutoState(false);

				if(nightIndex == 0)
					settings.setNightMode(true);
				else if(nightIndex == 1)
					settings.setNightMode(false);

				if(astroIndex == 0)
					settings.setAstroMode(true);
				else if(astroIndex == 1)
					settings.setAstroMode(false);


				// A value of 5 keeps the current profile; other values are shifted down by one, so
				// 3 selects profile 2.
				if(profileIndex != 5){
					settings.setCurrProfile(profileIndex-1);
				}

				if(bundle.getBoolean("com.draletro.adjustment.locale.useManualBright")){
					final int brightVal = bundle.getInt("com.draletro.adjustment.locale.brightnessVal");
					context.startService(new Intent(context, AutobrightService.class).putExtra("com.draletro.adjustment.autobrightService.brightness", brightVal));
				}
				if(bundle.getBoolean("com.draletro.adjustment.locale.refresh"))
					context.startService(new Intent(context, AutobrightService.class));
				if(enableCheck == 1)
					settings.setEnable(false);
			}

		}

		final Context appContext = context.getApplicationContext();
		final LuxApp controller = LuxApp.getInstance();

		if(settings.getEnableState()==1){
			if(intent != null){
				if(intent.getAction().equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED))
				{
					final TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
					if(telephony.getCallState() == TelephonyManager.CALL_STATE_RINGING || telephony.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK)
					{
						// save current brightness as the call starts, ringing or dialled, and apply the in-call brightness
						
							if(!callWasActive)
							{
								savedBrightness = BrightnessManager.getRestoreBrightness(appContext);
								callWasActive = true;
							}
							if(settings.isEnablePhone()){
								BrightnessManager.getInstance(appContext).setBrightness(false, settings.getPhoneBright()/100.0F, settings.getOffset());
							}
							// On Jelly Bean and later without root, the app suspends its own
							// adjustment during the call and resumes it when the phone goes idle.
							if(DialogUtils.sdkVersion >= Build.VERSION_CODES.JELLY_BEAN && !DialogUtils.isRootedDevice(context)){
								LuxApp.getInstance().suspendLux();
								
							}
					}
					else if(telephony.getCallState() == TelephonyManager.CALL_STATE_IDLE)
					{
						// Cleared so that the next call saves a fresh brightness.
						callWasActive = false;
						if(settings.isEnablePhone()){
							//restore saved brightness
							BrightnessManager.getInstance(appContext).setBrightness(false, savedBrightness, settings.getOffset());
						}
						if(DialogUtils.sdkVersion >= Build.VERSION_CODES.JELLY_BEAN && !DialogUtils.isRootedDevice(context)){
							LuxApp.getInstance().resumeLux();
						}
					}
				}
				else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED))
				{
					// Resets the stored brightness to half before applyState restarts the
					// schedulers after a reboot.
					settings.setBrightness(0.5f);
					controller.applyState();
				}
				else if (intent.getAction().equals(Intent.ACTION_MY_PACKAGE_REPLACED))
				{
					settings.disableSplash();
				}
				else if(intent.getAction().equals(Intent.ACTION_POWER_CONNECTED))
				{
					// Only when the charge option is on: marks power as connected and pauses the
					// schedulers, forces full brightness, then refreshes the widget label and any
					// persistent notification.
					if(settings.isAc()){
						LuxApp.onPowerConnected();
						BrightnessManager.getInstance(appContext).setBrightness(settings.isFade(), 1.0f, settings.getOffset());

						appContext.sendBroadcast(new Intent("com.draletro.adjustment.Widget.adjustLabel"));
						if(settings.isPersistent())
							LuxNotification.refresh(context);
					}
				}
				else if(intent.getAction().equals(Intent.ACTION_POWER_DISCONNECTED))
				{
					// Called regardless of the charge option, so the power-connected pause is
					// lifted even when the connect broadcast was ignored.
					controller.onPowerDisconnected();
				}
			}
		}
		else{
			appContext.sendBroadcast(new Intent("com.draletro.adjustment.Widget.adjustLabel"));
		}
	}
}
