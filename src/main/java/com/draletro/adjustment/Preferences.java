/*
 * Shows the top settings list from R.xml.preferences and styles it with the app's selector and
 * cache colour hint. On each start it binds a click listener, each one built with this activity,
 * to every entry by its key; the four category entries share one listener. A boolean resource
 * decides whether the editlux entry gets the warning listener or the editor listener.
 * showResetDialog and the static feedback helpers are package-visible for use outside this class,
 * and version details come from the package manager.
 */
package com.draletro.adjustment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.widget.ListView;

/**
 * The settings hub: opens the settings screens, the wizard and the curve editor, and offers
 * feedback, credits and a reset to defaults.
 */
public class Preferences extends PreferenceActivity {

	AppSettings settings;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
		settings = AppSettings.getInstance(getApplicationContext());
		ListView listView = (ListView) findViewById(android.R.id.list);
		listView.setSelector(DrawableIds.LIST_SELECTOR);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onStart() {
		super.onStart();
		getListView().setCacheColorHint(getResources().getColor(ColorIds.LIST_CACHE_HINT));

		// The listeners are built anew and bound again on every onStart, replacing those from the
		// previous start.
		OpenCategoryListener categoryListener = new OpenCategoryListener(this);
		OpenAdvancedListener advancedListener = new OpenAdvancedListener(this);
		OpenWizardListener wizardListener = new OpenWizardListener(this);
		OpenEditLuxListener editLuxListener = new OpenEditLuxListener(this);
		FeedbackClickListener feedbackListener = new FeedbackClickListener(this);
		CreditsClickListener creditsListener = new CreditsClickListener(this);
		ShowWarningListener showWarningListener = new ShowWarningListener(this);
		ResetClickListener resetListener = new ResetClickListener(this);

		// findPreference returns null for a key missing from R.xml.preferences, so each key used
		// here must exist there or onStart throws.
		findPreference("general").setOnPreferenceClickListener(categoryListener);
		findPreference("data").setOnPreferenceClickListener(categoryListener);
		findPreference("night").setOnPreferenceClickListener(categoryListener);
		findPreference("location").setOnPreferenceClickListener(categoryListener);
		findPreference("advanced").setOnPreferenceClickListener(advancedListener);
		findPreference("wizard").setOnPreferenceClickListener(wizardListener);
		// When ALT_LISTENERS is true, the curve editor shows the error dialog instead.
		findPreference("editlux").setOnPreferenceClickListener(getResources().getBoolean(BoolResIds.ALT_LISTENERS) ? showWarningListener : editLuxListener);
		findPreference("feedback").setOnPreferenceClickListener(feedbackListener);
		findPreference("credits").setOnPreferenceClickListener(creditsListener);
		findPreference("reset").setOnPreferenceClickListener(resetListener);
	}

	/**
	 * Asks before resetting every setting to its default.
	 */
	final void showResetDialog() {
		AlertDialog.Builder builder = DialogUtils.createDialogBuilder(this);
		builder.setTitle(R.string.prefs_reset_title);
		builder.setMessage(R.string.prefs_reset_message);
		builder.setPositiveButton(R.string.prefs_reset_confirm, new ConfirmResetListener(this));
		builder.setNegativeButton(R.string.prefs_reset_cancel, new CancelResetListener(this));
		builder.show();
	}

	/**
	 * The app version for the feedback subject, e.g. "v1.0".
	 */
	static String getSubjectSuffix(Context context) {
		// With no version name this is just "v", i.e. "v" plus the empty fallback from
		// getVersionName.
		return "v" + getVersionName(context);
	}

	/**
	 * Device and version details appended to the feedback text.
	 */
	static String getFeedbackDetails(Context context) {
		// Two leading newlines set the details apart from the user's text. The string resource
		// takes device maker and model, release, SDK level and version name as its four arguments,
		// in that order.
		return "\n\n" + context.getString(R.string.prefs_feedback_details, Build.MANUFACTURER + " " + Build.MODEL,
				Build.VERSION.RELEASE, Build.VERSION.SDK_INT, getVersionName(context));
	}

	private static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
