/*
 * Advanced settings screen. It loads its preference list once, then on every start fills the
 * poll-rate, notification-priority and plugin summaries from AppSettings and attaches one listener
 * to each preference. Listeners are handed this activity and can call refreshPrioritySummary to
 * rewrite the priority summary after a change. When the ALT_LISTENERS boolean resource is true,
 * the notification-priority preference gets ShowWarningChangeListener instead of
 * NotificationChangeListener.
 */
package com.draletro.adjustment;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.ListView;

public class PreferencesAdvanced extends PreferenceActivity {

	/**
	 * Settings singleton, set in onCreate and read in onStart, so onStart relies on the lifecycle
	 * running onCreate first.
	 */
	AppSettings settings;
	ValueChangeListener configStore;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(LayoutIds.PREFERENCES_ADVANCED);
		settings = AppSettings.getInstance(getApplicationContext());
		configStore = EventBus.getInstance();
		ListView listView = (ListView) findViewById(android.R.id.list);
		// The list view outlives each start, so the selector drawable only needs to be set once,
		// at creation.
		listView.setSelector(DrawableIds.LIST_SELECTOR);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onStart() {
		super.onStart();
		// This summary is set before any listener is attached, so it shows the stored rate rather
		// than a pending change.
		findPreference("pollrate2").setSummary(describePollRate(settings.getPollRate()));
		getListView().setCacheColorHint(getResources().getColor(ColorIds.LIST_CACHE_HINT));
		// The stored priority is an int; appending an empty string turns -1 into "-1" so it can
		// match the string cases in updatePrioritySummary.
		updatePrioritySummary(settings.getNotifPriority() + "");

		// Fresh listener objects are built on every start, each holding this activity, and they
		// replace any listeners attached on an earlier start.
		OpenDebugListener debugListener = new OpenDebugListener(this);
		OpenMarketListener pluginListener = new OpenMarketListener(this);
		OpenCompatModeListener compatListListener = new OpenCompatModeListener(this);
		EnableListener enableListener = new EnableListener(this);
		InterpModeListener interpListener = new InterpModeListener(this);
		RootDialogChangeListener rootDispListener = new RootDialogChangeListener(this);
		PollRateListener pollRateListener = new PollRateListener(this);
		NotificationChangeListener notifListener = new NotificationChangeListener(this);
		ResetBrightnessListener persistentListener = new ResetBrightnessListener(this);
		AltOverlayListener altOverlayListener = new AltOverlayListener(this);
		ShowWarningChangeListener showWarningListener = new ShowWarningChangeListener(this);

		findPreference("debug").setOnPreferenceClickListener(debugListener);
		Preference pluginPref = findPreference("plugin");
		pluginPref.setOnPreferenceClickListener(pluginListener);
		PluginManager pluginManager = PluginManager.getInstance(getApplicationContext());
		String pluginInfo = pluginManager.getPluginInfo();
		// Without plugin info, the summary keeps the text the preference resource gives it.
		if (pluginInfo != null) {
			pluginPref.setSummary(pluginInfo);
		}
		findPreference("compatlist").setOnPreferenceClickListener(compatListListener);
		findPreference("enable").setOnPreferenceChangeListener(enableListener);
		findPreference("pollrate2").setOnPreferenceChangeListener(pollRateListener);
		findPreference("interpModes").setOnPreferenceChangeListener(interpListener);
		findPreference("rootDisp2").setOnPreferenceChangeListener(rootDispListener);
		((CheckBoxPreference) findPreference("persistent")).setOnPreferenceChangeListener(persistentListener);
		((ListPreference) findPreference("notifpriority")).setOnPreferenceChangeListener(getResources().getBoolean(BoolResIds.ALT_LISTENERS) ? showWarningListener : notifListener);
		((CheckBoxPreference) findPreference("altOverlay")).setOnPreferenceChangeListener(altOverlayListener);
	}

	/**
	 * Only the five exact rates have their own strings; any other value, for example 60000, falls
	 * through to the default text.
	 */
	final String describePollRate(int pollRate) {
		String humanReadable = null;
		switch (pollRate) {
		case 5000:
			humanReadable = getString(StringIds.POLL_RATE_5000);
			break;
		case 50000:
			humanReadable = getString(StringIds.POLL_RATE_50000);
			break;
		case 80000:
			humanReadable = getString(StringIds.POLL_RATE_80000);
			break;
		case 100000:
			humanReadable = getString(StringIds.POLL_RATE_100000);
			break;
		case 500000:
			humanReadable = getString(StringIds.POLL_RATE_500000);
			break;
		default:
			humanReadable = getString(StringIds.POLL_RATE_DEFAULT);
			break;
		}
		return humanReadable;
	}

	/**
	 * Static relay that lets listeners holding this activity reach the private summary updater.
	 */
	static void refreshPrioritySummary(PreferencesAdvanced advanced, String priorityString) {
		advanced.updatePrioritySummary(priorityString);
	}

	/**
	 * Values outside "-2" to "2", such as "3", leave the current summary untouched; a match sets
	 * the summary from a string resource id.
	 */
	private void updatePrioritySummary(String priorityString) {
		if(priorityString.equals("2")) {
			findPreference("notifpriority").setSummary(StringIds.NOTIF_PRIORITY_2);
		} else if(priorityString.equals("1")) {
			findPreference("notifpriority").setSummary(StringIds.NOTIF_PRIORITY_1);
		} else if(priorityString.equals("0")) {
			findPreference("notifpriority").setSummary(StringIds.NOTIF_PRIORITY_0);
		} else if(priorityString.equals("-1")) {
			findPreference("notifpriority").setSummary(StringIds.NOTIF_PRIORITY_MINUS_1);
		} else if(priorityString.equals("-2")) {
			findPreference("notifpriority").setSummary(StringIds.NOTIF_PRIORITY_MINUS_2);
		}
	}
}
