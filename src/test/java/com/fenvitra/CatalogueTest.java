/*
 * Robolectric tests for the catalogue screens. Setup writes a properties file of Remote Config
 * values, one key per catalogue tab, then starts MainActivity. Each test clicks a home button,
 * builds the screen that was asked for with the same intent, and reads the text of the grid cells
 * it shows. Each value is a JSON object whose single field is the one the matching model class
 * reads, holding two entries named after the key. A test can change the data before opening a
 * screen by calling serve again or by pointing the property at a missing file.
 */
package com.fenvitra;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.stream.IntStream;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
    private MainActivity home;

    @Before
    public void serveTwoItemsForEachKeyAndStart() throws Exception {
        // Three theme keys and three app keys feed the three tabs of ThemesActivity's two modes;
        // the field names match AppThemeObj, AppCSApps, LiveWallpaperObj and AppLockScreenObj.
        serve(entry("ThemeNewLite", "appThems"), entry("ThemePopularLite", "appThems"), entry("AppThemesLite", "appThems"),
                entry("AppsNew", "AppsCSApps"), entry("AppsPopular", "AppsCSApps"), entry("AppCSApps", "AppsCSApps"),
                entry("LiveWallpaper", "LiveWallpaper"), entry("AppLockScreen", "AppLock"));
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String entry(String key, String field) {
        // entry("AppsNew", "AppsCSApps") gives AppsNew={"AppsCSApps":[{"name":"AppsNew
        // 1"},{"name":"AppsNew 2"}]}.
        return key + "={\"" + field + "\":[{\"name\":\"" + key + " 1\"},{\"name\":\"" + key + " 2\"}]}";
    }

    /** Writes the file that takes the Remote Config server's place. */
    private static void serve(String... lines) throws Exception {
        File file = File.createTempFile("remote-config", ".properties");
        file.deleteOnExit();
        Files.write(file.toPath(), List.of(lines));
        // A later call replaces the property, so the newest file is the one read.
        System.setProperty("remoteconfig.file", file.getPath());
    }

    /** Clicks a home-screen button and starts the screen that it asks for. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(int button) throws Exception {
        home.findViewById(button).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // The screen is built with the clicked intent, so it sees the same extras, such as
        // isThemeActivity or fetchString.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static List<String> cells(Activity screen, int tab) {
        ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
        // Only a screen with a pager has tabs; any other screen's grid is read from R.id.recycler.
        if (pager != null) {
            pager.setCurrentItem(tab);
        }
        // Advances the main looper a second, so posted work finishes before the cells are read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView recycler = (RecyclerView) (pager == null ? screen.findViewById(R.id.recycler)
                : ((ThemesActivity) screen).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab).getView());
        // Reads only the laid-out children, each of which is a TextView as RecyclerViewAdapter
        // binds it.
        return IntStream.range(0, recycler.getChildCount())
                .mapToObj(i -> ((TextView) recycler.getChildAt(i)).getText().toString()).toList();
    }

    @Test
    public void themesShowDefaultThenEachTabsThemes() throws Exception {
        Activity themes = open(R.id.themes_button);
        // Every theme tab starts with a "Default" cell ahead of its two served entries; the app
        // tabs below have no such cell.
        assertEquals(List.of("Default", "ThemeNewLite 1", "ThemeNewLite 2"), cells(themes, 0));
        assertEquals(List.of("Default", "ThemePopularLite 1", "ThemePopularLite 2"), cells(themes, 1));
        assertEquals(List.of("Default", "AppThemesLite 1", "AppThemesLite 2"), cells(themes, 2));
    }

    @Test
    public void appsCatalogueShowsEachTabsApps() throws Exception {
        Activity apps = open(R.id.apps_catalogue_button);
        assertEquals(List.of("AppsNew 1", "AppsNew 2"), cells(apps, 0));
        assertEquals(List.of("AppsPopular 1", "AppsPopular 2"), cells(apps, 1));
        assertEquals(List.of("AppCSApps 1", "AppCSApps 2"), cells(apps, 2));
    }

    @Test
    public void liveWallpapersShowWithTheBanner() throws Exception {
        Activity wallpapers = open(R.id.live_wallpapers_button);
        assertEquals(List.of("LiveWallpaper 1", "LiveWallpaper 2"), cells(wallpapers, 0));
        // When online, the banner reads "Ad".
        assertEquals("Ad", ((TextView) wallpapers.findViewById(R.id.banrAd)).getText().toString());
    }

    @Test
    public void lockScreensShow() throws Exception {
        assertEquals(List.of("AppLockScreen 1", "AppLockScreen 2"), cells(open(R.id.lock_screens_button), 0));
    }

    @Test
    public void offlineShowsTheToastAndNoBannerWithoutReward() throws Exception {
        // With no active network Utils.isOnline is false, and with the rewarded flag false the
        // screen is expected to show a toast, no cells and an empty banner.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PreferenceManager.getDefaultSharedPreferences(home).edit().putBoolean("rewarded", false).commit();
        Activity wallpapers = open(R.id.live_wallpapers_button);
        assertEquals("Internet is unavailable", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), cells(wallpapers, 0));
        assertEquals("", ((TextView) wallpapers.findViewById(R.id.banrAd)).getText().toString());
    }

    @Test
    public void responseWithoutThemesLeavesDefaultOnly() throws Exception {
        // The new file holds only this key, and its JSON lacks "appThems", so just the Default
        // cell is left.
        serve("ThemeNewLite={\"themes\":[]}");
        assertEquals(List.of("Default"), cells(open(R.id.themes_button), 0));
    }

    @Test
    public void failedFetchShowsNothing() throws Exception {
        System.setProperty("remoteconfig.file", "/nonexistent/remote-config.properties");
        // When the file can't be read at all, not even the Default cell appears.
        assertEquals(List.of(), cells(open(R.id.themes_button), 0));
    }
}
