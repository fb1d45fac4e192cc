/*
 * Lets the user edit one automation bundle. onCreate fills four radio groups, a profile spinner, a
 * brightness switch with its number field and a refresh checkbox from the bundle in the launching
 * intent, or from neutral defaults, and then attaches the switch and button listeners.
 * saveSettings reads the same views back into a new bundle under the same keys and sets it as the
 * activity result. Radio choices are stored as the position of the checked button among the
 * group's children, not as its view id.
 */
package com.draletro.adjustment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import org.jraf.android.backport.switchwidget.Switch;

/**
 * Edit screen of the automation plug-in: builds the bundle that IntentManager applies when the
 * setting fires. A choice index 0 turns a setting on, 1 off and 2 leaves it unchanged; profile 5
 * leaves the profile unchanged.
 */
public class PluginSettings extends Activity {

	// Set by the close button, so saveSettings returns no bundle
	static boolean closeRequested = false;

	Switch enabledSwitch;
	View dependentView;

	private RadioGroup enableGroup;
	private RadioGroup autoGroup;
	private RadioGroup nightGroup;
	private RadioGroup astroGroup;
	private Spinner profileSpinner;
	private CheckBox refreshBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// closeRequested is static, so it outlives any one activity; clearing it here stops a
		// close from an earlier screen from cancelling this one's save.
		closeRequested = false;
		setContentView(R.layout.plugin_settings);

		enableGroup = (RadioGroup) findViewById(R.id.plugin_enable_group);
		autoGroup = (RadioGroup) findViewById(R.id.plugin_auto_group);
		nightGroup = (RadioGroup) findViewById(R.id.plugin_night_group);
		astroGroup = (RadioGroup) findViewById(R.id.plugin_astro_group);
		profileSpinner = (Spinner) findViewById(R.id.plugin_profile_spinner);
		enabledSwitch = (Switch) findViewById(R.id.plugin_brightness_switch);
		dependentView = findViewById(R.id.plugin_brightness_value);
		refreshBox = (CheckBox) findViewById(R.id.plugin_refresh);

		// A new setting changes nothing; an edited one shows its saved bundle.
		Bundle bundle = getIntent().getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");
		if (bundle == null) {
			bundle = new Bundle();
			bundle.putInt("com.draletro.adjustment.locale.checkedEnableID", 2);
			bundle.putInt("com.draletro.adjustment.locale.checkedID", 2);
			bundle.putInt("com.draletro.adjustment.locale.checkedNightID", 2);
			bundle.putInt("com.draletro.adjustment.locale.checkedAstroID", 2);
			bundle.putInt("com.draletro.adjustment.locale.checkedProfileID", 5);
		}
		// Each saved value is a child position and must be below the group's child count:
		// getChildAt returns null past the end, and checkIndex then fails.
		checkIndex(enableGroup, bundle.getInt("com.draletro.adjustment.locale.checkedEnableID"));
		checkIndex(autoGroup, bundle.getInt("com.draletro.adjustment.locale.checkedID"));
		checkIndex(nightGroup, bundle.getInt("com.draletro.adjustment.locale.checkedNightID"));
		checkIndex(astroGroup, bundle.getInt("com.draletro.adjustment.locale.checkedAstroID"));
		profileSpinner.setSelection(bundle.getInt("com.draletro.adjustment.locale.checkedProfileID"));
		// Bundle.getBoolean gives false for a missing key, so a new setting starts with the switch
		// off and the field disabled; refresh below likewise starts unchecked.
		enabledSwitch.setChecked(bundle.getBoolean("com.draletro.adjustment.locale.useManualBright"));
		dependentView.setEnabled(enabledSwitch.isChecked());
		// saveSettings writes brightnessVal only while the switch is on; when the bundle has no
		// value, the field keeps its layout text.
		if (bundle.containsKey("com.draletro.adjustment.locale.brightnessVal")) {
			((EditText) dependentView).setText(bundle.getInt("com.draletro.adjustment.locale.brightnessVal") + "");
		}
		refreshBox.setChecked(bundle.getBoolean("com.draletro.adjustment.locale.refresh"));

		enabledSwitch.setOnCheckedChangeListener(new PluginSwitchListener(this));
		findViewById(R.id.plugin_save).setOnClickListener(new ValidateClickListener(this));
		findViewById(R.id.plugin_close).setOnClickListener(new PluginCloseListener(this));
	}

	/**
	 * The brightness must be a whole percent from 0 to 100.
	 */
	final boolean isValid() {
		try {
			// Blank or non-numeric text throws and counts as invalid; e.g. "100" passes, while
			// "101" and "-1" fail the range check.
			int brightness = Integer.parseInt(((EditText) dependentView).getText().toString());
			return brightness >= 0 && brightness <= 100;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Returns the bundle to the host app, or nothing once close was requested.
	 */
	final void saveSettings() {
		if (closeRequested) {
			setResult(RESULT_CANCELED);
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putInt("com.draletro.adjustment.locale.checkedEnableID", checkedIndex(enableGroup));
		bundle.putInt("com.draletro.adjustment.locale.checkedID", checkedIndex(autoGroup));
		bundle.putInt("com.draletro.adjustment.locale.checkedNightID", checkedIndex(nightGroup));
		bundle.putInt("com.draletro.adjustment.locale.checkedAstroID", checkedIndex(astroGroup));
		bundle.putInt("com.draletro.adjustment.locale.checkedProfileID", profileSpinner.getSelectedItemPosition());
		bundle.putBoolean("com.draletro.adjustment.locale.useManualBright", enabledSwitch.isChecked());
		// parseInt here throws on the same text that isValid rejects, so the field must pass
		// isValid before saving.
		if (enabledSwitch.isChecked()) {
			bundle.putInt("com.draletro.adjustment.locale.brightnessVal",
					Integer.parseInt(((EditText) dependentView).getText().toString()));
		}
		bundle.putBoolean("com.draletro.adjustment.locale.refresh", refreshBox.isChecked());

		Intent result = new Intent();
		result.putExtra("com.twofortyfouram.locale.intent.extra.BUNDLE", bundle);
		setResult(RESULT_OK, result);
	}

	/**
	 * RadioGroup.check takes a view id, so the position is turned into the id of the child at that
	 * position.
	 */
	private static void checkIndex(RadioGroup group, int index) {
		group.check(group.getChildAt(index).getId());
	}

	// The position of the checked button
	private static int checkedIndex(RadioGroup group) {
		// With nothing checked the id is -1, findViewById finds no view, and indexOfChild returns
		// -1, which is then stored as the choice.
		return group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()));
	}
}
