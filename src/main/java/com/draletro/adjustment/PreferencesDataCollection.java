/*
 * Data-collection settings screen. On each start it fills the camera-mode and light-mode summaries
 * from AppSettings, enables camera modes only in light mode 1, and attaches listeners. When
 * ALT_LISTENERS is true, five preferences share ResetPromptListener instead of their own
 * listeners, while lowpass and forceflush always keep their own.
 */
package com.draletro.adjustment;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.widget.ListView;

public class PreferencesDataCollection extends PreferenceActivity {

	AppSettings settings;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(LayoutIds.PREFERENCES_DATA_COLLECTION);
		settings = AppSettings.getInstance(getApplicationContext());
		ListView listView = (ListView) findViewById(android.R.id.list);
		listView.setSelector(DrawableIds.LIST_SELECTOR);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onStart() {
		super.onStart();
		// Each summary is a format string filled with the mapped label for the stored value.
		findPreference("cammodes").setSummary(getString(StringIds.CAMMODE_SUMMARY_FORMAT, cammodeSummary(settings.getCamModes())));
		findPreference("lightModes").setSummary(getString(StringIds.LIGHT_MODE_SUMMARY_FORMAT, lightModeSummary(settings.getLightMode())));
		// Camera mode can only be edited while the stored light mode is 1; any other mode greys it
		// out.
		findPreference("cammodes").setEnabled(settings.getLightMode() == 1);
		getListView().setCacheColorHint(getResources().getColor(ColorIds.LIST_CACHE_HINT));

		LightModeListener modeListener = new LightModeListener(this);
		ResponseRateListener responseListener = new ResponseRateListener(this);
		CameraSelectListener cameraListener = new CameraSelectListener(this);
		IgnoreZeroListener ignoreZeroListener = new IgnoreZeroListener(this);
		LowpassListener lowpassListener = new LowpassListener(this);
		ForceFlushListener forceFlushListener = new ForceFlushListener(this);
		ResetPromptListener resetPromptListener = new ResetPromptListener(this);

		findPreference("lightModes").setOnPreferenceChangeListener(getResources().getBoolean(BoolResIds.ALT_LISTENERS) ? resetPromptListener : modeListener);
		((EditTextPreference) findPreference("responseup")).setOnPreferenceChangeListener(getResources().getBoolean(BoolResIds.ALT_LISTENERS) ? resetPromptListener : responseListener);
		((EditTextPreference) findPreference("responsedown")).setOnPreferenceChangeListener(getResources().getBoolean(BoolResIds.ALT_LISTENERS) ? resetPromptListener : responseListener);
		((ListPreference) findPreference("cammodes")).setOnPreferenceChangeListener(getResources().getBoolean(BoolResIds.ALT_LISTENERS) ? resetPromptListener : cameraListener);
		((CheckBoxPreference) findPreference("ignorezero")).setOnPreferenceChangeListener(getResources().getBoolean(BoolResIds.ALT_LISTENERS) ? resetPromptListener : ignoreZeroListener);
		((CheckBoxPreference) findPreference("lowpass")).setOnPreferenceChangeListener(lowpassListener);
		CheckBoxPreference forceFlushPref = ((CheckBoxPreference) findPreference("forceflush"));
		forceFlushPref.setOnPreferenceChangeListener(forceFlushListener);
		// The force-flush option follows the lowpass checkbox's current checked state, not a value
		// read from AppSettings.
		forceFlushPref.setEnabled(((CheckBoxPreference) findPreference("lowpass")).isChecked());
	}

	/**
	 * Only 0 and 1 map to a label; any other value returns null.
	 */
	final String cammodeSummary(int camModes) {
		String cammodeSummary = null;
		if (camModes == 0) {
			cammodeSummary = getString(StringIds.CAMMODE_0);
		} else if (camModes == 1) {
			cammodeSummary = getString(StringIds.CAMMODE_1);
		}
		return cammodeSummary;
	}

	/**
	 * The parameter holds the light mode, not a camera mode. 0 gives the mode-0 text, and any
	 * other value, for example 2, gives the mode-1 text.
	 */
	final String lightModeSummary(int camModes) {
		if(camModes == 0) {
			return getString(StringIds.LIGHT_MODE_0);
		} else {
			return getString(StringIds.LIGHT_MODE_1);
		}
	}
}
