package com.fenvitra;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.fenvitra.Adaptar.ThemesPagerAdapter;

/**
 * Hosts the three catalogue tabs: themes, or apps when the intent's isThemeActivity is false.
 */
public class ThemesActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.themes_activity);
        // A missing extra means themes. The pager always has three tabs.
        boolean isThemeActivity = getIntent().getBooleanExtra("isThemeActivity", true);
        ((ViewPager) findViewById(R.id.pager)).setAdapter(new ThemesPagerAdapter(getSupportFragmentManager(), 3, isThemeActivity));
    }
}
