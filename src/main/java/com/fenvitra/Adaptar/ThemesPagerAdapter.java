/*
 * Supplies the pager's tabs, each a new ThemeFragment whose arguments name a remote config key
 * under "url" and repeat the isThemeActivity flag. The flag chooses between two key sets for
 * positions 0, 1 and 2: the theme keys ThemeNewLite, ThemePopularLite and AppThemesLite, or the
 * app keys AppsNew, AppsPopular and AppCSApps. The page count comes only from the constructor's
 * tabCount, so callers must keep it within the positions the switch handles.
 */
package com.fenvitra.Adaptar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fenvitra.Fragment.ThemeFragment;

public class ThemesPagerAdapter extends FragmentPagerAdapter {
    /**
     * Fixed at construction; true picks the theme keys and false the app keys, and it is passed on
     * so the fragment knows which JSON format to read.
     */
    private final boolean isThemeActivity;
    /**
     * Returned as is by getCount, so it sets how many positions the pager asks for.
     */
    private int tabCount;

    public ThemesPagerAdapter(FragmentManager fm, int tabCount, boolean isThemeActivity) {
        super(fm);
        this.tabCount = tabCount;
        this.isThemeActivity = isThemeActivity;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment selectedFragment = null;
        switch (position) {
            case 0:
                // A new fragment is built on each call; FragmentPagerAdapter only calls getItem
                // when it has no fragment for that position yet.
                selectedFragment = new ThemeFragment();
                Bundle b = new Bundle();
                if (isThemeActivity) {
                    b.putString("url","ThemeNewLite");
                    b.putBoolean("isThemeActivity", true);
                } else {
                    b.putString("url","AppsNew");
                    b.putBoolean("isThemeActivity", false);
                }
                selectedFragment.setArguments(b);
                break;
            case 1:
                selectedFragment = new ThemeFragment();
                Bundle b1 = new Bundle();
                if (isThemeActivity) {
                    b1.putString("url","ThemePopularLite");
                    b1.putBoolean("isThemeActivity", true);
                } else {
                    b1.putString("url","AppsPopular");
                    b1.putBoolean("isThemeActivity", false);
                }
                selectedFragment.setArguments(b1);
                break;
            case 2:
                selectedFragment = new ThemeFragment();
                Bundle b2 = new Bundle();
                if (isThemeActivity) {
                    b2.putString("url","AppThemesLite");
                    b2.putBoolean("isThemeActivity", true);
                } else {
                    b2.putString("url","AppCSApps");
                    b2.putBoolean("isThemeActivity", false);
                }
                selectedFragment.setArguments(b2);
                break;
        }
        return selectedFragment;
    }
    @Override
    public int getCount() {
        return tabCount;
    }
}
