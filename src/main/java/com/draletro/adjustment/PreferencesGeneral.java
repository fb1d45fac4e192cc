/*
 * General settings screen. On each start it sets brightness summaries and titles from AppSettings,
 * enables or disables dependent preferences based on stored toggles, and attaches a listener to
 * each preference. When ALT_LISTENERS is true, buttonBacklight, minbright, maxbright,
 * brightnessSpeed and brightnessStep all go to GeneralResetListener; the other preferences always
 * keep their own listeners. Static helpers let listeners that hold this activity rewrite the
 * auto-mode, backlight, speed and step summaries after a change.
 */
package com.draletro.adjustment;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.ListView;

public class PreferencesGeneral extends PreferenceActivity {

	AppSettings settings;
	ValueChangeListener configStore;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(LayoutIds.PREFERENCES_GENERAL);
		settings = AppSettings.getInstance(getApplicationContext());
		configStore = EventBus.getInstance();
		ListView listView = (ListView) findViewById(android.R.id.list);
		listView.setSelector(DrawableIds.LIST_SELECTOR);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onStart() {
		super.onStart();
		getListView().setCacheColorHint(getResources().getColor(ColorIds.LIST_CACHE_HINT));
		// This line can only disable the period choice; nothing in onStart enables it again.
		if (!settings.isModeOne()) {
			findPreference("autoPeriods").setEnabled(false);
		}
		findPreference("minbright").setSummary(getString(StringIds.MIN_BRIGHT_SUMMARY, settings.getMinBright()));
		findPreference("maxbright").setSummary(getString(StringIds.MAX_BRIGHT_SUMMARY, settings.getMaxBright()));
		// The offset is a fraction shown as a whole percent and truncated by the int cast, so
		// 0.125 appears as 12.
		findPreference("maxbright").setTitle(getString(StringIds.MAX_BRIGHT_TITLE, (int)(settings.getOffset()*100.0f)));
		// The raw string is read from the default SharedPreferences, with "4" as the fallback,
		// because the summary lookup matches strings rather than ints.
		updateAutoModesSummary(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("autoModes", "4"));

		OffsetListener offsetListener = new OffsetListener(this);
		AutoPeriodListener autoPeriodListener = new AutoPeriodListener(this);
		AutoModeListener autoModeListener = new AutoModeListener(this);
		WidgetPrimaryListener widgetListener = new WidgetPrimaryListener(this);
		ButtonBacklightListener buttonBacklightListener = new ButtonBacklightListener(this);
		PhoneBrightToggleListener phoneBrightListener = new PhoneBrightToggleListener(this);
		BrightnessSpeedListener brightnessSpeedListener = new BrightnessSpeedListener(this);
		BrightnessStepListener brightnessStepListener = new BrightnessStepListener(this);
		BrightRangeListener brightRangeListener = new BrightRangeListener(this);
		GeneralResetListener generalResetListener = new GeneralResetListener(this);
		BrightnessStepToggleListener brightnessStepToggleListener = new BrightnessStepToggleListener(this);
		((EditTextPreference) findPreference("offset")).setOnPreferenceChangeListener(offsetListener);
		((ListPreference) findPreference("autoModes")).setOnPreferenceChangeListener(autoModeListener);
		((ListPreference) findPreference("autoPeriods")).setOnPreferenceChangeListener(autoPeriodListener);
		((CheckBoxPreference) findPreference("widget")).setOnPreferenceChangeListener(widgetListener);
		((ListPreference) findPreference("buttonBacklight")).setOnPreferenceChangeListener(getResources().getBoolean(BoolResIds.ALT_LISTENERS) ? generalResetListener : buttonBacklightListener);
		// This runs after the listener is attached; a stored value that matches none of the three
		// alt-mode constants leaves the summary unchanged.
		updateButtonBacklightSummary(settings.getButtonBacklight());
		((EditTextPreference) findPreference("minbright")).setOnPreferenceChangeListener(getResources().getBoolean(BoolResIds.ALT_LISTENERS) ? generalResetListener : brightRangeListener);
		((EditTextPreference) findPreference("maxbright")).setOnPreferenceChangeListener(getResources().getBoolean(BoolResIds.ALT_LISTENERS) ? generalResetListener : brightRangeListener);
		EditTextPreference phoneBrightPref = (EditTextPreference) findPreference("phonebright");
		// Phone brightness shares BrightRangeListener with min and max brightness, but it keeps
		// that listener even when ALT_LISTENERS is true.
		phoneBrightPref.setOnPreferenceChangeListener(brightRangeListener);
		// Editable only while the stored enable-phone toggle is on.
		phoneBrightPref.setEnabled(settings.isEnablePhone());
		phoneBrightPref.setSummary(getString(StringIds.PHONE_BRIGHT_SUMMARY, settings.getPhoneBright()));
		((CheckBoxPreference) findPreference("enablephone")).setOnPreferenceChangeListener(phoneBrightListener);
		ListPreference brightnessSpeedPref = (ListPreference) findPreference("brightnessSpeed");
		brightnessSpeedPref.setOnPreferenceChangeListener(getResources().getBoolean(BoolResIds.ALT_LISTENERS) ? generalResetListener : brightnessSpeedListener);
		// Speed and step can only be edited while fading is on; both read the same isFade flag.
		brightnessSpeedPref.setEnabled(settings.isFade());
		ListPreference brightnessStepPref = (ListPreference) findPreference("brightnessStep");
		// The condition is negated, but it still picks the step listener unless ALT_LISTENERS is
		// true, as the other preferences do.
		brightnessStepPref.setOnPreferenceChangeListener(!getResources().getBoolean(BoolResIds.ALT_LISTENERS) ? brightnessStepListener : generalResetListener);
		brightnessStepPref.setEnabled(settings.isFade());
		((CheckBoxPreference) findPreference("fade")).setOnPreferenceChangeListener(brightnessStepToggleListener);
	}

	/**
	 * Static relay to the private auto-mode summary updater, for listeners that hold this
	 * activity.
	 */
	static void refreshAutoModesSummary(PreferencesGeneral general, String modeString) {
		general.updateAutoModesSummary(modeString);
	}

	/**
	 * Only "0" to "4" have summaries; any other string leaves the current one in place.
	 */
	private void updateAutoModesSummary(String modeString) {
		if(modeString.equals("1")) {
			findPreference("autoModes").setSummary(StringIds.AUTO_MODE_1);
		} else if(modeString.equals("2")) {
			findPreference("autoModes").setSummary(StringIds.AUTO_MODE_2);
		} else if(modeString.equals("3")) {
			findPreference("autoModes").setSummary(StringIds.AUTO_MODE_3);
		} else if(modeString.equals("4")) {
			findPreference("autoModes").setSummary(StringIds.AUTO_MODE_4);
		} else if(modeString.equals("0")) {
			findPreference("autoModes").setSummary(StringIds.AUTO_MODE_0);
		}
	}

	/**
	 * Static relay to the private backlight summary updater.
	 */
	static void refreshButtonBacklightSummary(PreferencesGeneral general, int altMode) {
		general.updateButtonBacklightSummary(altMode);
	}

	/**
	 * The stored value is compared with the three AppSettings alt-mode constants in the order one,
	 * zero, two; the first match wins.
	 */
	private void updateButtonBacklightSummary(int altMode) {
		if(altMode == AppSettings.altModeOne) {
			findPreference("buttonBacklight").setSummary(StringIds.BACKLIGHT_ALT_ONE);
		} else if(altMode == AppSettings.altModeZero) {
			findPreference("buttonBacklight").setSummary(StringIds.BACKLIGHT_ALT_ZERO);
		} else if(altMode == AppSettings.altModeTwo) {
			findPreference("buttonBacklight").setSummary(StringIds.BACKLIGHT_ALT_TWO);
		}
	}

	/**
	 * onStart does not call this. "30" and "70" reuse the poll-rate strings for 50000 and 100000,
	 * so editing those strings also changes these summaries.
	 */
	static void updateBrightnessSpeedSummary(PreferencesGeneral general, String speedString) {
		if(speedString.equals("16")) {
			general.findPreference("brightnessSpeed").setSummary(StringIds.BRIGHTNESS_SPEED_16);
		} else if(speedString.equals("30")) {
			general.findPreference("brightnessSpeed").setSummary(StringIds.POLL_RATE_50000);
		} else if(speedString.equals("50")) {
			general.findPreference("brightnessSpeed").setSummary(StringIds.BRIGHTNESS_SPEED_50);
		} else if(speedString.equals("70")) {
			general.findPreference("brightnessSpeed").setSummary(StringIds.POLL_RATE_100000);
		} else if(speedString.equals("100")) {
			general.findPreference("brightnessSpeed").setSummary(StringIds.BRIGHTNESS_SPEED_100);
		}
	}

	/**
	 * Only steps 1, 2, 5 and 10 are mapped; other strings leave the summary as it is.
	 */
	static void updateBrightnessStepSummary(PreferencesGeneral general, String stepString) {
		if(stepString.equals("1")) {
			general.findPreference("brightnessStep").setSummary(StringIds.BRIGHTNESS_STEP_1);
		} else if(stepString.equals("2")) {
			general.findPreference("brightnessStep").setSummary(StringIds.BRIGHTNESS_STEP_2);
		} else if(stepString.equals("5")) {
			general.findPreference("brightnessStep").setSummary(StringIds.BRIGHTNESS_STEP_5);
		} else if(stepString.equals("10")) {
			general.findPreference("brightnessStep").setSummary(StringIds.BRIGHTNESS_STEP_10);
		}
	}
}
