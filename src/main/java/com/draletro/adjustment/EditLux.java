/*
 * Editor for the brightness curves: a two-page ViewPager with a title indicator, and an action-bar
 * list for picking the profile. Footer button clicks arrive through onItemChanged, which opens
 * either an add/edit dialog or a confirmation for reset, export or import. In the add/edit dialog,
 * single-slot int arrays carry the chosen percent and lux from the seek and text listeners to the
 * apply listener.
 */
package com.draletro.adjustment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.viewpagerindicator.TitlePageIndicator;

public class EditLux extends SherlockFragmentActivity implements ItemSelectListener {
	ViewPager pager;
	TitlePageIndicator indicator;
	BrightnessCalculator calculator;
	public static String ARG_INDEX = "com.draletro.adjustment.type";

 
	LuxPagerAdapter pagerAdapter;
	/**
	 * One slot for each pager page; page 0 and page 1 get different labels in the add dialog.
	 */
	LuxLumaList[] lists = new LuxLumaList[2];

	int groupIndex;
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(LayoutIds.k);
		calculator = BrightnessCalculator.getInstance(getApplicationContext()); 
		pager = (ViewPager) findViewById(ViewIds.al);
		pagerAdapter = new LuxPagerAdapter(this, getSupportFragmentManager());
		pager.setAdapter(pagerAdapter);
		// With two pages, an offscreen limit of 1 keeps both pages alive while either one is
		// showing.
		pager.setOffscreenPageLimit(1);
		indicator = (TitlePageIndicator) findViewById(ViewIds.Q);
		indicator.setViewPager(pager);
		ActionBar actionBar = getSupportActionBar(); 
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST); 
		SpinnerAdapter adapter =
				ArrayAdapter.createFromResource(this, 
						ArrayIds.c,
						android.R.layout.simple_spinner_dropdown_item);
		actionBar.setListNavigationCallbacks(adapter, new EditLuxNavigationListener(this));
		int currProfile = AppSettings.getInstance(getApplicationContext()).getCurrProfile();
		// A profile of -1 resolves to 1 at night and 0 otherwise, so the list always opens on a
		// real item.
		if(currProfile == -1) {
			if(AppSettings.getInstance(getApplicationContext()).isNightTime()) {
				currProfile = 1;
			} else {
				currProfile = 0;
			} 
		}
		actionBar.setSelectedNavigationItem(currProfile);
	}

	/**
	 * Dispatches on the ids of the footer buttons: add or edit a value, reset, export, and
	 * import.
	 */
	@Override
	public final void onItemChanged(int id, LuxProfile next) {  
		// set up the UI to add a value
		if(id == ViewIds.c) {
			AlertDialog.Builder builder =  DialogUtils.createDialogBuilder(this);    
			LayoutInflater inflater = getLayoutInflater();
			// add the controls
			View v = inflater.inflate(LayoutIds.a, null); 
			// add the layout
			RelativeLayout base = (RelativeLayout) inflater.inflate(LayoutIds.o, null);
			LinearLayout popBase = (LinearLayout) base.findViewById(ViewIds.z);
			popBase.addView(v);

			((TextView) base.findViewById(ViewIds.aL)) .setText(StringIds.f); 
			final TextView text = (TextView) v.findViewById(ViewIds.r);
			final SeekBar brightnessSeek = (SeekBar) v.findViewById(ViewIds.q);
			final Button addButton = (Button) base.findViewById(ViewIds.aE);
			final Button cancelButton = (Button) base.findViewById(ViewIds.t);
			// Single-element arrays act as shared mutable cells: the seek listener writes
			// percent[0], and the apply listeners read it along with lux; both start at 100.
			final int[] percent = new int[] { 100 };
			final int lux[] = new int[] { 100 };
			final float ratio = AppSettings.getInstance(getApplicationContext()).getOffset();
			// The stored offset as a whole percent, such as 0.25 giving 25, passed to the seek
			// listener as its starting point.
			final int start = Math.round(100.0f * ratio);
			final EditText edit = (EditText) v.findViewById(ViewIds.ab);
			// Editing prefills the dialog from the existing entry; adding keeps the defaults.
			if(next != null) {
				text.setText(next.getOffset() + "%");
				DialogUtils.animateProgress(next.getOffset() / 100.0f, brightnessSeek, 25, ratio);
				edit.setText("" + next.getLux());
			}
			brightnessSeek.setOnSeekBarChangeListener(new PercentSeekBarListener(this, percent, start, text));
			// numbers only
			edit.setInputType(InputType.TYPE_CLASS_NUMBER); 
			builder.setView(base);

			// The dialog must exist before the apply listeners are built, because they are given
			// it.
			final AlertDialog dialog = builder.show();

			final ValueApplyClickListener addListener = new ValueApplyClickListener(this, lux, edit, percent, dialog); 
			final ValueApplyWithItemClickListener editListener = new ValueApplyWithItemClickListener(this, lux, edit, next, percent, dialog);
			final TextView label = (TextView) v.findViewById(ViewIds.aO);
			// the label depends on the current page
			if(pager.getCurrentItem() == 0) {
				label.setText("" + getString(StringIds.aY) + ": ");
			} else {
				label.setText("" + getString(StringIds.N) + ": ");
			}
			// A null entry means add, with string e and the add listener; otherwise the button
			// reads cg and uses the edit listener, which also holds the entry.
			if(next == null) {
				addButton.setText(StringIds.e);
				addButton.setOnClickListener(addListener);
			} else {
				addButton.setText(StringIds.cg);
				addButton.setOnClickListener(editListener);
			} 
			cancelButton.setOnClickListener(addListener);
		} else if(id == ViewIds.E) {
			AlertDialog.Builder builder = DialogUtils.createDialogBuilder(this);  
			// Reset, export and import each show a non-cancelable confirmation with buttons dc and
			// bC, so one of those buttons must close it.
			builder.setMessage(StringIds.Q).setCancelable(false);
			builder.setPositiveButton(StringIds.dc, 
					new ResetConfirmClickListener(this));
			builder.setNegativeButton(StringIds.bC, 
					new ResetCancelClickListener(this));
			AlertDialog alert = builder.create(); 
			alert.show();
		} else if(id == ViewIds.aM) {		
			AlertDialog.Builder builder = DialogUtils.createDialogBuilder(this);
			builder.setMessage(StringIds.o).setCancelable(false);
			builder.setPositiveButton(StringIds.dc, 
					new ExportConfirmClickListener(this));
			builder.setNegativeButton(StringIds.bC, 
					new CancelClickListener(this));
			AlertDialog alert = builder.create();
			alert.show();  
		} else if(id == ViewIds.I) {
			AlertDialog.Builder builder = DialogUtils.createDialogBuilder(this);
			builder.setMessage(StringIds.p).setCancelable(false);
			builder.setPositiveButton(StringIds.dc, new ImportConfirmClickListener(this));
			builder.setNegativeButton(StringIds.bC, new EditLuxDismissListener(this));
			builder.show();
		}
	}
}
