/*
 * Hosts the tutorial. A ViewPager fed by TutorialPagerAdapter shows the pages, and a circle
 * indicator follows the current page. The previous and next labels and the main title get fonts
 * loaded from the app's assets.
 */
package com.draletro.adjustment.tutorials;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.draletro.adjustment.LayoutIds;
import com.draletro.adjustment.StringIds;
import com.draletro.adjustment.ViewIds;
import com.viewpagerindicator.CirclePageIndicator;

public class Tutorial extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.tutorial);

        TutorialPagerAdapter mAdapter = new TutorialPagerAdapter(this, getSupportFragmentManager());
        ViewPager mPager = (ViewPager) findViewById(ViewIds.pager);
        // The adapter is set before the indicator is attached, because the indicator reads the
        // page count from the pager's adapter.
        mPager.setAdapter(mAdapter);
        CirclePageIndicator mIndicator = (CirclePageIndicator) findViewById(ViewIds.indicator);
        mIndicator.setViewPager(mPager);

        // The Roboto typeface is loaded once and shared by both navigation labels.
        Typeface roboto = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");

        TextView previous = (TextView) findViewById(ViewIds.previous);
        previous.setText(StringIds.previous);
        previous.setTypeface(roboto);

        TextView next = (TextView) findViewById(ViewIds.next);
        next.setTypeface(roboto);
        next.setText(StringIds.next);

        TextView maintitle = (TextView) findViewById(ViewIds.mainTitle);
        // The main title uses a separate font file, loaded inline because nothing else uses it.
        maintitle.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/MavenProRegular.otf"));
    }
}
