/*
 * Application object that owns the brightness schedulers and the pause state for the whole app,
 * and exposes itself as a static singleton for receivers and services. On creation it loads
 * settings, gets both schedulers, registers for setting changes on the event bus and calls
 * applyState to start adjustment from saved preferences. Two pause flags and the power-connected
 * flag decide whether the auto-brightness scheduler and the light sensor may run. start/stop drive
 * one pause flag and suspendLux/resumeLux drive the other, and each resume path restarts only when
 * the remaining pause reasons are clear. Setting changes arrive through onSettingChanged and start
 * or stop the matching parts.
 */
package com.draletro.adjustment;

import android.app.Application;
import android.content.Intent;

public class LuxApp extends Application implements StartStopCallback, SettingsListener{

	// app settings
	private AppSettings settings;

	/**
	 * Set by start() and when the app is disabled; cleared by stop() and applyState().
	 */
	private volatile static boolean luxDisabled = false;
	/**
	 * Set by suspendLux, for instance during a call; cleared by resumeLux and applyState.
	 */
	private volatile static boolean luxSuspended = false;

	public static boolean enabled = false;
	/**
	 * True while charging with the charge option on; stop() and resumeLux() do not restart
	 * adjustment while it is set.
	 */
	public volatile static boolean powerConnected = false;

	// schedulers that handle brightness changes
	private Scheduler autoBrightnessScheduler;
	/**
	 * Mode 0 in startPeriod/stopPeriod; mode 1 is the auto-brightness scheduler.
	 */
	private Scheduler compatibilityScheduler;

	private static LuxApp instance;

	@Override
	public void onCreate(){
		super.onCreate();

		settings =  AppSettings.getInstance(getApplicationContext());

		autoBrightnessScheduler = SchedulerProvider.getAutoBrightnessScheduler(getApplicationContext());
		compatibilityScheduler = SchedulerProvider.getCompatibilityScheduler(getApplicationContext());

		// getInstance returns null until this assignment runs.
		instance = this;

		// Add listener
		EventBus.getInstance().addListener(this);
		// the light sensor manager joins the bus too, so it hears every mode change
		LightSensorManager.getInstance(getApplicationContext());

		if(!settings.getSku().equals(DialogUtils.deviceKey)){
			settings.clearHasRoot();
		}

		applyState();

		DialogUtils.doNothing();
		// The false argument applies the saved brightness and offset immediately, without a fade.
		BrightnessManager.getInstance(getApplicationContext()).setBrightness(false, settings.getBrightness(), settings.getOffset());
	}

	// sets initial state based on saved user prefs
	public final void applyState(){
		// reset pause flags
		luxDisabled = false;
		luxSuspended = false;
		// if app is enabled
		if(settings.getEnableState() == 1)
		{
			// Stopping first means a repeated applyState starts the selected mode from a stopped
			// controller.
			BrightnessManager.getInstance(getApplicationContext()).stopController();
			if(settings.isModeOne()){
				// start autobrightness controller and DO NOT apply last known values
				startPeriod(1, settings.getAutoPeriods());

			}else if(settings.isModeTwo() || settings.isModeZero()){

				LightSensorManager.getInstance(getApplicationContext()).setSensorEnabled(true);
			}
			// The compatibility scheduler is scheduled with 2000 ms in every mode while the app is
			// enabled.
			startPeriod(0, 2000);

			if(settings.isPersistent())
				LuxNotification.refresh(getApplicationContext());

			getApplicationContext().sendBroadcast(new Intent("com.draletro.adjustment.Widget.adjustLabel"));

			if(settings.isNightMode()){
				if(settings.isAutoNight() || settings.isAutoLoc()){
					// the nightmodeservice will handle taking care of things
					startService(new Intent(this, NightModeService.class));
				}else{
					BrightnessManager.getInstance(getApplicationContext()).applyKelvin(settings.getNightAlphaValue());
				}
			}

			if(settings.isAstroMode())
				BrightnessManager.getInstance(getApplicationContext()).resetController();


			// Records whether system auto-brightness is on before it may be switched off below;
			// disabling the app later restores the system setting from this value.
			settings.setSysAuto(DialogUtils.isAutoBrightness(getApplicationContext()));

			if(settings.isAutoEnabled()){
				DialogUtils.setAutoBrightness(getApplicationContext(), false);
			}


		}
	}


	// Stops lux queue
	@Override
	public final void start(){
		// Called by onPowerConnected. Unlike suspendLux, it leaves the current brightness as it
		// is.
		luxDisabled = true;
		stopPeriod(0);
		stopPeriod(1);

		LightSensorManager.getInstance(getApplicationContext()).setSensorEnabled(false);
	}

	// Pauses lux and restores the brightness
	public final void suspendLux(){
		luxSuspended = true;
		LightSensorManager.getInstance(getApplicationContext()).setSensorEnabled(false);
		stopPeriod(1);
		BrightnessManager.getInstance(getApplicationContext()).restoreBrightness();
	}

	public final void resumeLux(){
		luxSuspended = false;
		// Restarts only when start() has not paused the app and power is not connected. The
		// compatibility scheduler is not touched here because suspendLux leaves it running.
		BrightnessManager.getInstance(getApplicationContext()).stopController();
		if(!luxDisabled && !powerConnected)
		{
			if(settings.isModeOne()){
				startPeriod(1, settings.getAutoPeriods());
			}
			if(settings.isModeTwo() || settings.isModeZero())
				LightSensorManager.getInstance(getApplicationContext()).setSensorEnabled(true);
			if(settings.isPersistent())
				LuxNotification.refresh(getApplicationContext());

			PluginManager.getInstance(getApplicationContext()).reconnect();
		}
	}


	// Resumes lux queue
	@Override
	public final void stop(){
		luxDisabled = false;
		// Unlike resumeLux, this restarts the compatibility scheduler, because start() cancelled
		// it.
		startPeriod(0, 2000);

		// Stays paused while a suspend is active or power is still connected.
		if(!luxSuspended && !powerConnected){
			if(settings.isModeOne())
				startPeriod(1, settings.getAutoPeriods());
			if(settings.isModeTwo() || settings.isModeZero())
				LightSensorManager.getInstance(getApplicationContext()).setSensorEnabled(true);
			if(settings.isPersistent())
				LuxNotification.refresh(getApplicationContext());
		}
	}

	/**
	 * Mode 0 only cancels; mode 1 also stops the auto-brightness service; other values do nothing.
	 */
	public final void stopPeriod(int mode){
		if(mode==0)
			compatibilityScheduler.cancel();
		else if(mode==1){
			autoBrightnessScheduler.cancel();
			autoBrightnessScheduler.stopService();
		}
	}

	private void startPeriod(int mode, int millis){
		if(mode==0)
			compatibilityScheduler.schedule(millis);
		else if(mode==1)
			autoBrightnessScheduler.schedule(millis);
	}

	@Override
	public final void onSettingChanged(String key, Object value) {

		if(key.equals("enable"))
		{
			if((Boolean) value)
				// app re-enabled
				applyState();

			else{
				// app disabled
				luxDisabled = true;
				stopPeriod(0);
				stopPeriod(1);

				compatibilityScheduler.stopService();
				// Restores the system auto-brightness state recorded by applyState.
				DialogUtils.setAutoBrightness(getApplicationContext(), settings.isSysAuto());
				LightSensorManager.getInstance(getApplicationContext()).setSensorEnabled(false);
				BrightnessManager.getInstance(getApplicationContext()).restoreBrightness();
				LuxNotification.cancel(getApplicationContext());

				// update the widget label
				getApplicationContext().sendBroadcast(new Intent("com.draletro.adjustment.Widget.adjustLabel"));
			}
			return;

		}else if(key.equals("autoPeriods")){
			if(settings.isModeOne()){
				// A new period takes effect only in mode one; other modes ignore it.
				startPeriod(1, (Integer) value);
			}
			return;
		}
		else if(key.equals("autoModes")){
			if(settings.isAutoEnabled()){
				DialogUtils.setAutoBrightness(getApplicationContext(), false);
			}
			// "1" is the periodic auto mode; any other value cancels its scheduler.
			if(((String)value).equals("1")){
				DialogUtils.doNothing();
				startPeriod(1, settings.getAutoPeriods());
			}else{
				stopPeriod(1);
			}

		}
		else if (key.equals("com.draletro.adjustment.CompatibilityCheck.consecutive")){
			// start compat check mode
			if(((Integer) value).intValue()>=10)
				startPeriod(0, 6000);
			else
				startPeriod(0, 2000);

			// After ten or more consecutive checks, for example a count of 12, the compatibility
			// scheduler is scheduled with 6000 ms instead of 2000 ms.
			return;
		}
		else if(key.equals("ac"))
		{
			// AC checkbox changed
			if(!((Boolean) value).booleanValue())
				onPowerDisconnected();
			// Only unchecking the charge option acts here; it ends the power-connected pause at
			// once.
			return;
		}else if(key.equals("nightMode")){
			// With automatic night timing, NightModeService takes over. Otherwise the fixed night
			// level fades in over the configured transition. Turning night mode off clears the
			// adjustments.
			if(((Boolean) value).booleanValue()){
				if(settings.isAutoNight()){
					startService(new Intent(this, NightModeService.class));
				}else {
					BrightnessManager.getInstance(getApplicationContext()).startNightFade(settings.getNightAlphaValue(), settings.getNightTrans());
				}
			}
			else{
				BrightnessManager.getInstance(getApplicationContext()).clearAdjustments();
			}
		}else if(key.equals("auto_loc")){
			// Only turning this option on acts; turning it off does nothing here.
			if(((Boolean) value).booleanValue())
				startService(new Intent(this, NightModeService.class));
		}

	}



	public static boolean isLuxDisabled(){
		return luxDisabled;
	}

	public static boolean isLuxSuspended(){
		return luxSuspended;
	}




	public static LuxApp getInstance(){
		return instance;
	}

	static boolean isPowerConnected(){
		return powerConnected;
	}

	final void onPowerDisconnected(){
		// Cleared before stop(), whose guard would otherwise keep adjustment paused.
		powerConnected = false;
		instance.stop();
		DialogUtils.doNothing();

		getApplicationContext().sendBroadcast(new Intent("com.draletro.adjustment.Widget.adjustLabel"));
		DialogUtils.doNothing();
	}


	static void onPowerConnected(){
		// Set before start(), so the flag is already true while the schedulers are being stopped.
		powerConnected = true;
		instance.start();
	}

}
