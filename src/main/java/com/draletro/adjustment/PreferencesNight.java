/*
 * Night settings screen. On each start it attaches listeners to the night-mode, astro-mode and
 * auto-night preferences. The auto-night preference gets NightResetListener when ALT_LISTENERS is
 * true and NightWarningListener otherwise, and it is enabled from the stored night-mode flag.
 */
package com.draletro.adjustment;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.ListView;

public class PreferencesNight extends PreferenceActivity {

	AppSettings settings;
	private ValueChangeListener configStore;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(LayoutIds.PREFERENCES_NIGHT);
		settings = AppSettings.getInstance(getApplicationContext());
		// EventBus singleton, kept private and set at creation next to the settings.
		configStore = EventBus.getInstance();
		ListView listView = (ListView) findViewById(android.R.id.list);
		listView.setSelector(DrawableIds.LIST_SELECTOR);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onStart() {
		super.onStart();
		getListView().setCacheColorHint(getResources().getColor(ColorIds.LIST_CACHE_HINT));
		NightResetListener nightResetListener = new NightResetListener(this);
		NightWarningListener nightWarningListener = new NightWarningListener(this);
		NightModeListener nightModeListener = new NightModeListener(this);
		AstroModeListener astroModeListener = new AstroModeListener(this);

		// The night-mode and astro-mode listeners are attached whatever ALT_LISTENERS says.
		findPreference("nightMode").setOnPreferenceChangeListener(nightModeListener);
		findPreference( "astroMode").setOnPreferenceChangeListener(astroModeListener);

		Preference nightModePref = findPreference("auto_night");
		nightModePref.setOnPreferenceChangeListener(getResources().getBoolean(BoolResIds.ALT_LISTENERS) ? nightResetListener : nightWarningListener);
		// The auto night option can be edited only while night mode is on.
		nightModePref.setEnabled(settings.isNightMode());
	}
}
