/*
 * Dashboard activity: a brightness slider, a light reading, two mode spinners and a row of
 * buttons, with volume keys also moving the slider. While enable state is 1, onResume calls
 * startAdjusting, which hands this activity to AdjustmentQueue as the host. The reading comes back
 * through onResult, which shows the level and, when adjusting and not paused, animates the slider
 * to the interpolated brightness. The paused, adjusting and lastSample fields tie these callbacks
 * to the lifecycle, and the help and night panel flags decide what the back key closes. onResume
 * and onPause register and unregister the sun-times receiver as a pair.
 */
package com.draletro.adjustment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class Dashboard extends Activity implements AdjustmentHost {

	/**
	 * Set from the auto flag by startAdjusting; onResult only moves the slider while this is true
	 * and paused is false.
	 */
	private boolean adjusting = false;


	private ImageButton refreshButton;


	float brightnessValue = 1.0f;


	TextView percentText;
	TextView luxText;

	SeekBar brightnessSeek;
	private ImageButton rightButton;

	private Spinner autoSpinner;
	Spinner lightSpinner;

	// true while the dashboard is in the foreground
	public static boolean autoAdjustEnabled = false;

	static int panelHeight = -1;

	private ImageButton helpButton;
	AppSettings settings;

	View.OnClickListener clickListener;

	private View.OnLongClickListener longClickListener;

	/**
	 * Reloaded from settings on each onResume and passed to every animateProgress call, so a
	 * changed setting applies on return to the activity.
	 */
	float offset;
	/**
	 * True between onPause and the next onResume, so a sample that arrives while the activity is
	 * in the background updates the text but not the slider.
	 */
	private boolean paused = false;



	ImageButton leftButton;

	ImageButton nightButton;




 
	ImageButton closeButton;

	RelativeLayout settingsPanel;
   
	RelativeLayout tutorialView;



	RelativeLayout helpPanel; 

	Dialog dialog;



	/**
	 * Null from startAdjusting until onResult stores a sample, the same span in which leftButton
	 * is disabled; addCurrentPoint dereferences it, so it needs a sample to be present.
	 */
	volatile LuxSample lastSample;

	BrightnessCalculator calculator;

	/**
	 * Static setters let other classes in the package mark a panel as shown; onBackPressed reads
	 * these flags to choose what to close.
	 */
	static void setNightPanelShown(Dashboard dashboard) {
		dashboard.nightPanelShown = true;
	}

	static void setHelpPanelShown(Dashboard dashboard) {
		dashboard.helpPanelShown = true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DialogUtils.doNothing();
		settings = AppSettings.getInstance(getApplicationContext());
		calculator = BrightnessCalculator.getInstance(getApplicationContext());
		luxApp = (LuxApp) getApplication();
		PackageManager pm = getPackageManager(); 
		boolean free = false;
		// if both packages are installed, show a GENTLE message
		try {
			// The first lookup throwing NameNotFoundException skips the second one, so free ends
			// up true only when both packages resolve.
			pm.getPackageInfo("com.example.luxlite", PackageManager.GET_ACTIVITIES);
			free = false;
			pm.getPackageInfo("com.draletro.adjustment.free", PackageManager.GET_ACTIVITIES);
			free = true;
		}
		catch(PackageManager.NameNotFoundException nnfe){}

		if(free) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(StringIds.aA);
			builder.setMessage(StringIds.aK);
			builder.setCancelable(true);
			builder.setIcon(DrawableIds.k);
            builder.show();
		}
		// The layout must be set before the findViewById calls below, which would return null
		// otherwise.
		setContentView(LayoutIds.g);	

		brightnessSeek = (SeekBar) findViewById(ViewIds.q);



		percentText = (TextView) findViewById(ViewIds.i);



		luxText = (TextView) findViewById(ViewIds.U);


		refreshButton = (ImageButton) findViewById(ViewIds.aB);
		leftButton = (ImageButton)findViewById(ViewIds.V);

		rightButton = (ImageButton)findViewById(ViewIds.aF);
		nightButton = (ImageButton)findViewById(ViewIds.ac);
		helpButton = (ImageButton) findViewById(ViewIds.L);

		autoSpinner = (Spinner)findViewById(ViewIds.f);
		autoSpinner.setSelection(settings.getAutoMode());
		lightSpinner = (Spinner)findViewById(ViewIds.an);
		// Spinner item is profile plus one, so profile -1 selects item 0 and profile 0 selects
		// item 1.
		lightSpinner.setSelection(settings.getCurrProfile()+1);
		// The slider spans 0 to 200, so each volume-key press moves it by one of 200 steps.
		brightnessSeek.setMax(200);	
		// These calls replace the layout ids with 0 to 3, so after this point findViewById with
		// the original ids no longer finds these buttons.
		refreshButton.setId(0);
		leftButton.setId(1);

		rightButton.setId(2);
		nightButton.setId(3);

		longClickListener = new DashboardLongClickListener(this); 
		clickListener = new DashboardClickListener(this);
		refreshButton.setOnClickListener(clickListener);

		leftButton.setOnClickListener(clickListener);
		leftButton.setOnLongClickListener(longClickListener);

		rightButton.setOnClickListener(clickListener);

		rightButton.setOnLongClickListener(longClickListener);

		nightButton.setOnClickListener(clickListener);
		nightButton.setOnLongClickListener(longClickListener);

		autoSpinner.setOnItemSelectedListener(new SpinnerSelectListener(this));

		lightSpinner.setOnItemSelectedListener(new ModeSpinnerListener(this));

		helpButton.setOnClickListener(new TutorialClickListener(this));



		brightnessSeek.setOnSeekBarChangeListener(new BrightnessSeekListener(this));


	} 

	/*
	 * this is just basically done to sync the slider
	 * with the last saved system brightness value
	 * or the last saved override value
	 * and correct the factor of the scale if necessary.
	 */
	final void updateSlider(Context helper, float offset) {
		float b = BrightnessManager.getRestoreBrightness(helper);
		// Setting the progress will trigger a callback.
		// only update the slider if the slider exists.
		if(brightnessSeek != null) {
			DialogUtils.animateProgress(b, brightnessSeek, -1, offset);
		}
	}

	/**
	 * Volume keys move the brightness slider.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean res = false;
		int action = event.getAction();

		// Both the down and the up events of the volume keys are consumed, so the system volume
		// never changes here; only ACTION_DOWN moves the slider, so one press gives a change of
		// exactly one step.
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_VOLUME_UP: {
			if (action == KeyEvent.ACTION_DOWN) {

				// SeekBar clamps the progress to its range, so pressing at 200 leaves it at 200.
				brightnessSeek.incrementProgressBy(1);

			}
			res = true;
			break;
		}
		case KeyEvent.KEYCODE_VOLUME_DOWN: {
			if (action == KeyEvent.ACTION_DOWN) {
				// apply and trigger seek listener on the device
				brightnessSeek.incrementProgressBy(-1);


			}
			res = true;
			break;
		}
		default: {
			res = super.dispatchKeyEvent(event);
			break;
		}
		}

		return res;
	}


	static void setAutoAdjust(Dashboard dashboard, boolean auto) {
		dashboard.startAdjusting(auto);
	}

	private void startAdjusting(boolean auto) {
		// Disables refresh and left buttons and spins the refresh icon; all of this stays until
		// onResult restores it.
		adjusting = auto;
		refreshButton.setEnabled(false);
		// One full turn around the icon's centre every 500 ms, repeated until onResult clears the
		// animation.
		RotateAnimation spin = new RotateAnimation(0.0f, 359.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		spin.setDuration(500);
		spin.setRepeatCount(Animation.INFINITE);
		refreshButton.setAnimation(spin);
		refreshButton.startAnimation(spin);
		// disable the left button while sampling
		leftButton.setEnabled(false);
		// Clearing the old sample means addCurrentPoint cannot use a stale reading while a new one
		// is pending.
		lastSample = null;
		// forcibly update
		AdjustmentQueue.getInstance(getApplicationContext()).dispatchUpdate(this, -1);
	}


	/**
	 * callback after sampling is finished.
	 */
	@Override
	public final void onResult(LuxSample sample) {
		lastSample  = sample;
		// Sample type parity picks the unit: an even type such as 2 shows "lx", an odd type shows
		// "lm"; addCurrentPoint uses the same parity rule.
		luxText.setText((sample.getLevel() + (sample.getType() % 2 == 0 ? "lx" : "lm")));
		//reset visuals
		refreshButton.setEnabled(true);
		refreshButton.clearAnimation();
		leftButton.setEnabled(true);
		if(adjusting && !paused) {
			DialogUtils.doNothing();
			float brightness = calculator
					.interpolateValue(getApplicationContext(),settings.getInterpMode(), sample, settings.getCurrProfile());
			float offset = this.offset;
			// Only brightness values in -1 to 1 other than 0 move the slider: 0.0 and 1.5 are
			// ignored, -0.3 is applied.
			if (brightnessSeek != null && brightness >= -1.0f && brightness <= 1.0f && brightness != 0.0f) {
				DialogUtils.animateProgress(brightness, brightnessSeek, 20, offset);
			}
		}

	}

	/**
	 * required for the Automatic mode
	 */
	@Override
	public final Context getContext() {
		// Returns the application context rather than the activity, so holders of it do not keep
		// this activity alive.
		return getApplicationContext();
	}

	static void openPreferences(Dashboard dashboard) {
		dashboard.startActivity(new Intent(dashboard, Preferences.class));
	}

	/**
	 * Registered in onResume and unregistered in onPause; the two must stay paired, because
	 * unregistering a receiver that is not registered throws IllegalArgumentException.
	 */
	BroadcastReceiver updateReceiver = new SunTimesReceiver(this);

	LuxApp luxApp;
	@Override
	public void onResume() {
		super.onResume();
		registerReceiver(updateReceiver, new IntentFilter("com.draletro.adjustment.updateSunTimes"));
		// finish() does not end onResume, so the rest of this method still runs after the Expired
		// screen is started.
		if(LuxApp.enabled) {
			startActivity(new Intent(this, Expired.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			finish();
		}
		paused = false;
		offset = settings.getOffset();
		autoSpinner.setSelection(settings.getAutoMode());
		lightSpinner.setSelection(settings.getCurrProfile() + 1);
		// Enable state 1 starts a sampling pass and syncs the slider; any other state shows the
		// tutorial and checks for a light sensor.
		if(settings.getEnableState() == 1) {
			boolean useAuto = settings.isAutoEnabled();
			DialogUtils.doNothing();
			startAdjusting(useAuto);

			updateSlider(getApplicationContext(), offset);
		} else {
			// Determine whether the device has a built-in light sensor
			PackageManager mgr = getPackageManager();
			boolean hasSensor = mgr
					.hasSystemFeature(PackageManager.FEATURE_SENSOR_LIGHT);
			// The null check means the tutorial is inflated and added to the frame only once per
			// activity instance, even across repeated resumes.
			if(tutorialView == null) {
				tutorialView= (RelativeLayout) getLayoutInflater().inflate(LayoutIds.f, null);

				final FrameLayout frame = (FrameLayout) findViewById(ViewIds.A);
				final RelativeLayout dashboardLayout = (RelativeLayout) findViewById(ViewIds.B);
				// The dashboard stays hidden until the hide button's listener, which receives both
				// the frame and the dashboard layout, removes the tutorial.
				dashboardLayout.setVisibility(View.GONE);
				frame.addView(tutorialView);

				// hide the quick tutorial
				final ImageButton hideButton = (ImageButton) tutorialView.findViewById(ViewIds.am); 
				hideButton.setOnClickListener(new RemoveViewClickListener(this, frame, dashboardLayout));
			}
			// Without a light sensor the setting is disabled and the light mode is set to 1 on
			// every resume that takes this branch.
			if(!hasSensor) {
				// mark the sensor as missing
				settings.disableLightSensor();
				DialogUtils.createDialogBuilder(this)
				.setMessage(StringIds.aQ)
				.setTitle(StringIds.cV)
				.show();
				settings.setLightMode(1);
			}
		}
		luxApp.stopPeriod(1);

		// Set last, after the resume work above, and cleared again in onPause.
		autoAdjustEnabled = true;
	}



	@Override
	public void onPause() {
		super.onPause();
		unregisterReceiver(updateReceiver);
		// A dialog held in the field is dismissed and cleared so it does not stay attached to the
		// paused window.
		if(dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		paused = true;
		// if active and persistent, start a notification
		// which will be used to bring us back to this activity
		if(settings.getEnableState() == 1) {
			if(settings.isPersistent()) {
				LuxNotification.refresh(getApplicationContext());
			}
		}
		autoAdjustEnabled = false;

		// The current brightness is saved on every pause, whatever the enable state.
		BrightnessManager.getInstance(getApplicationContext()).saveBrightness();
	}
	// let the widget refresh its label
	@Override
	public void onStop() {
		super.onStop();
		sendBroadcast(new Intent("com.draletro.adjustment.Widget.adjustLabel"));

	}

	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		Rect hitRect = new Rect();
		View insideFrame = findViewById(ViewIds.C);
		insideFrame.getHitRect(hitRect);
		// Rect.contains excludes the right edge, so widening right by one pixel also counts a
		// touch on the frame's original right edge as inside.
		hitRect.set(hitRect.left, hitRect.top, hitRect.right+1, hitRect.bottom);
		// Only an ACTION_DOWN outside the frame finishes the activity; false is returned in every
		// case, so the event is never marked consumed here.
		if(!hitRect.contains((int)evt.getX(), (int)evt.getY())) {
			if(evt.getAction() == MotionEvent.ACTION_DOWN) {
				finish();
				overridePendingTransition(-1,-1);
			}
		}

		return false;
	}

	// offset scaled linearly by how far value lies above base
	static float scaleOffset(int value, int base, float offset) {
		// Below base the offset is dropped, so the result goes negative: value 50, base 100 gives
		// -0.5.
		if (value < base) {
			offset = 0.0f;
		}
		// Equals offset at value == base; with value 150, base 100, offset 0.2 it is
		// (100-20)/100*50/100+0.2 = 0.6. Base must be nonzero.
		return (base - offset * 100.0f) / 100.0f * (value - base) / base + offset;
	}

	// stores the current brightness for the level of the last sample
	static boolean[] addCurrentPoint(Dashboard dashboard) {
		// Current brightness as a rounded percent, such as 0.456 giving 46.
		int brightness = Math.round(BrightnessManager.getRestoreBrightness(dashboard.getApplicationContext()) * 100.0f);
		float darkness = BrightnessManager.getInstance(dashboard.getApplicationContext()).getDarkness();
		boolean[] results = new boolean[2];
		DialogUtils.doNothing();
		// A darkness strictly between 0.01 and 0.9 replaces the stored value with its negative
		// percent, such as 0.3 giving -30.
		if (darkness > 0.01 && darkness < 0.9f) {
			brightness = Math.round(-BrightnessManager.getInstance(dashboard.getApplicationContext()).getDarkness() * 100.0f);
		}
		LuxSample lumaSample;
		LuxSample luxSample;
		// Even types store into curve 0, odd types into curve 1, so only one entry of the result
		// can become true and the other stays false.
		if (dashboard.lastSample.getType() % 2 == 0) {
			luxSample = dashboard.lastSample;
			lumaSample = null;
		} else {
			lumaSample = dashboard.lastSample;
			luxSample = null;
		}
		if (luxSample != null) {
			results[0] = dashboard.calculator.addPoint(0, dashboard.settings.getCurrProfile(), luxSample.getLevel(), brightness, true);
		}
		if (lumaSample != null) {
			results[1] = dashboard.calculator.addPoint(1, dashboard.settings.getCurrProfile(), lumaSample.getLevel(), brightness, true);
		}
		return results;
	}

	/**
	 * Hides the help panel
	 * 
	 */
	final void hideHelpPanel() {
		// Removes the help panel and the shared close button, hides view u, and clears the flag so
		// back falls through next time.
		final RelativeLayout dashboardLayout = (RelativeLayout) findViewById(ViewIds.B);
		if(helpPanel != null) {
			dashboardLayout.removeView(helpPanel);
		}
		if(closeButton != null) { 
			final AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
			fadeOut.setDuration(200);
			closeButton.setAnimation(fadeOut);
			dashboardLayout.removeView(closeButton);
		}

		dashboardLayout.findViewById(ViewIds.u).setVisibility(View.GONE);
		helpPanelShown = false;
	}

	// shows both times of the sun panel in 12 hour format
	static void updateSunTimes(Dashboard dashboard) {
		Calendar calendar = new GregorianCalendar(TimeZone.getDefault());
		TextView startView = (TextView) dashboard.settingsPanel.findViewById(ViewIds.aH);
		TextView endView = (TextView) dashboard.settingsPanel.findViewById(ViewIds.aJ);
		long start = dashboard.settings.getSunrise();
		long end = dashboard.settings.getSunset();
		// Long.MIN_VALUE for sunrise and Long.MAX_VALUE for sunset mean the time is unknown and
		// show string Z instead.
		if (start == Long.MIN_VALUE) {
			startView.setText(StringIds.Z);
		} else {
			calendar.setTimeInMillis(start);
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			String suffix = hour >= 12 ? "PM" : "AM";
			// Converts to 12-hour format: hour 0 gives 12 AM, 12 stays 12 PM, 18 gives 6 PM;
			// single-digit minutes get a leading zero, as in 6:07 PM.
			if (hour > 12) {
				hour -= 12;
			} else if (hour == 0) {
				hour = 12;
			}
			startView.setText(hour + ":"
					+ (calendar.get(Calendar.MINUTE) < 10 ? "0" + calendar.get(Calendar.MINUTE)
					: String.valueOf(calendar.get(Calendar.MINUTE))) + " " + suffix);
		}
		if (end == Long.MAX_VALUE) {
			endView.setText(StringIds.Z);
		} else {
			calendar.setTimeInMillis(end);
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			String suffix = hour >= 12 ? "PM" : "AM";
			if (hour > 12) {
				hour -= 12;
			} else if (hour == 0) {
				hour = 12;
			}
			endView.setText(hour + ":"
					+ (calendar.get(Calendar.MINUTE) < 10 ? "0" + calendar.get(Calendar.MINUTE)
					: String.valueOf(calendar.get(Calendar.MINUTE))) + " " + suffix);
		}
	}

	static void updateColorTemperature(Dashboard dashboard) {
		if (dashboard.settingsPanel != null) {
			int temperature = dashboard.settings.getNightAlphaValue();
			String defaultLabel = dashboard.getString(StringIds.ag);
			// 4000 to 5000 K uses label ay, below 4000 uses aE, and above 5000 uses ag; 3500 shows
			// the aE label followed by " 3500K".
			String label = temperature >= 4000 && temperature <= 5000 ? dashboard.getString(StringIds.ay)
					: temperature < 4000 ? dashboard.getString(StringIds.aE) : defaultLabel;
			((TextView) dashboard.settingsPanel.findViewById(ViewIds.v))
					.setText(label + " " + temperature + "K");
		}
	}

	boolean nightPanelShown = false;
	/**
	 * Like hideHelpPanel, but for the settings panel; it also restores the night button icon.
	 */
	public final void hideNightPanel() {
		final RelativeLayout dashboardLayout = (RelativeLayout) findViewById(ViewIds.B);
		if(settingsPanel != null) {
			dashboardLayout.removeView(settingsPanel);
		}
		if(closeButton != null) { 
			final AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
			fadeOut.setDuration(200);
			closeButton.setAnimation(fadeOut);
			dashboardLayout.removeView(closeButton);
		}

		dashboardLayout.findViewById(ViewIds.u).setVisibility(View.GONE);
		nightButton.setImageResource(DrawableIds.j);
		nightPanelShown = false;
	}
	boolean helpPanelShown = false;


	@Override
	public void onBackPressed() {
		// The help panel is closed first, then the night panel; only with neither shown does back
		// leave the activity.
		if(helpPanelShown) {
			hideHelpPanel();
		} else if(nightPanelShown) {
			hideNightPanel();
		} else
			super.onBackPressed();
	}

}
