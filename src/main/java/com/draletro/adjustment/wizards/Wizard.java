/*
 * Hosts the setup wizard: a ViewPager of seven pages supplied by WizardPagerAdapter, with a circle
 * indicator tracking the current page. onCreate sets the content layout first, because every later
 * findViewById depends on it. It then connects the pager, adapter and indicator, sets the title
 * texts, and applies fonts loaded from the app's assets.
 */
package com.draletro.adjustment.wizards;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.draletro.adjustment.LayoutIds;
import com.draletro.adjustment.StringIds;
import com.draletro.adjustment.ViewIds;
import com.viewpagerindicator.CirclePageIndicator;

public class Wizard extends FragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_wizard);

		// The adapter gets this activity so it can pass the application context to each settings
		// page it creates.
		WizardPagerAdapter pagerAdapter = new WizardPagerAdapter(this, this.getSupportFragmentManager());

		// Instantiate the ViewPager and set its PagerAdapter
		ViewPager viewPager = (ViewPager) findViewById(ViewIds.pager);
		viewPager.setAdapter(pagerAdapter);

		// Instantiate the CirclePageIndicator and attach it to the ViewPager
		CirclePageIndicator pageIndicator = (CirclePageIndicator) findViewById(ViewIds.indicator);
		// The indicator follows page changes of the pager it is given, so the pager must already
		// have an adapter at this point.
		pageIndicator.setViewPager(viewPager);

		// Attach the PagerAdapter to the ViewPager
		viewPager.setAdapter(pagerAdapter);

		// createFromAsset loads the font from the assets folder on each onCreate, and it throws if
		// the file is missing.
		Typeface roboto = Typeface.createFromAsset(this.getAssets(), "fonts/Roboto-Regular.ttf");
		TextView titleText = (TextView) findViewById(ViewIds.wizard_title);	
		titleText.setText(StringIds.wizard_title);
		titleText.setTypeface(roboto);

		TextView subtitleText = (TextView) findViewById(ViewIds.wizard_subtitle);	 
		subtitleText.setTypeface(roboto);
		subtitleText.setText(StringIds.wizard_subtitle);

		TextView doneButtonText = (TextView) findViewById(ViewIds.done_text);
		// The done label uses a second font, also loaded from assets.
		Typeface mavenPro = Typeface.createFromAsset(this.getAssets(), "fonts/MavenProRegular.otf");
		doneButtonText.setTypeface(mavenPro);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
