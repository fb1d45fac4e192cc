/*
 * Location settings screen. On each start it shows the stored longitude and latitude as summaries
 * and attaches a listener to each coordinate and to the auto-location toggle. While auto location
 * is on, both coordinate fields are greyed out.
 */
package com.draletro.adjustment;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.ListView;

public class PreferencesLocation extends PreferenceActivity {

	AppSettings settings;
	ValueChangeListener configStore;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(LayoutIds.PREFERENCES_LOCATION);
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
		LongitudeListener lonListener = new LongitudeListener(this);
		LatitudeListener latListener = new LatitudeListener(this);
		AutoLocationListener autoLocationListener = new AutoLocationListener(this);

		Preference lonPref =  findPreference("longitude2");
		// The coordinates can only be disabled here; onStart never enables them again.
		if(settings.isAutoLoc()) {
			lonPref.setEnabled(false);
		}
		// String.valueOf prints the stored number as-is, for example 12.5 becomes "12.5".
		lonPref.setSummary(String.valueOf(settings.getLongitude()));
		lonPref.setOnPreferenceChangeListener(lonListener);

		Preference latPref = findPreference("latitude2");
		if(settings.isAutoLoc()) {
			latPref.setEnabled(false);
		}
		latPref.setSummary(String.valueOf(settings.getLatitude()));
		latPref.setOnPreferenceChangeListener(latListener);

		// The auto-location toggle always gets its own listener, with no ALT_LISTENERS switch.
		findPreference("auto_loc").setOnPreferenceChangeListener(autoLocationListener);
	}
}
