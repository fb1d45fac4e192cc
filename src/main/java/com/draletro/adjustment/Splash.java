/*
 * Splash screen that applies two asset fonts to its text views, shows the app version from
 * PackageManager, hides the scroll bars and sends three buttons to one SplashClickListener. The
 * buttons are renumbered 0, 1 and 2 so the listener can tell them apart by view id.
 */
package com.draletro.adjustment;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

public class Splash extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.SPLASH);
		// Loaded from the app's assets by path, so the font file must ship under fonts/.
		Typeface robotoFont = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
		TextView headerText = (TextView) findViewById(ViewIds.HEADER_TEXT);
		headerText.setTypeface(robotoFont);

		TextView bodyText = (TextView) findViewById(ViewIds.BODY_TEXT);
		bodyText.setTypeface(robotoFont);

		TextView buttonFirstText = (TextView) findViewById(ViewIds.BUTTON_FIRST);
		buttonFirstText.setTypeface(robotoFont);

		TextView versionString = (TextView) findViewById(ViewIds.VERSION_TEXT);
		versionString.setTypeface(robotoFont);
		String versionText;
		try {
			// The installed package's versionName fills a format string resource.
			versionText = getString(StringIds.APP_VERSION_FORMAT, getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
			versionString.setText(versionText);
		} catch (PackageManager.NameNotFoundException e) {
			e.getMessage();
			DialogUtils.doNothing();
		}

		TextView mavenText = (TextView) findViewById(ViewIds.MAVEN_TEXT);
		Typeface mavenFont = Typeface.createFromAsset(getAssets(), "fonts/MavenProRegular.otf");
		mavenText.setTypeface(mavenFont);

		ScrollView scrollView = (ScrollView) findViewById(ViewIds.SCROLL_VIEW);
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.setHorizontalScrollBarEnabled(false);
		SplashClickListener splashClickListener = new SplashClickListener(this);

		// This lookup must come before the setId call below; after that, BUTTON_FIRST no longer
		// finds this button.
		Button buttonFirst = ((Button) findViewById(ViewIds.BUTTON_FIRST));
		// Layout ids are replaced with 0, 1 and 2, the values the shared click listener compares
		// against.
		buttonFirst.setId(0);
		buttonFirst.setOnClickListener(splashClickListener);

		Button buttonSecond = (Button) findViewById(ViewIds.BUTTON_SECOND);
		buttonSecond.setId(1);
		buttonSecond.setOnClickListener(splashClickListener);

		Button buttonThird = (Button) findViewById(ViewIds.BUTTON_THIRD);
		buttonThird.setId(2);
		buttonThird.setOnClickListener(splashClickListener);
	}
}
