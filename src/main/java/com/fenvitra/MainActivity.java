/*
 * Reads the device's launchable apps into Utilities.apps, fills the desktop store with them on a
 * first start, then lets DesktopView draw from that store. The five home buttons start the apps
 * list for a result, ThemesActivity with isThemeActivity true or false, or LiveWallpaperActivity
 * with a fetchString of "LiveWallpaper" or "AppLockScreen". DesktopView calls back into
 * onItemClickListener when an app is tapped, which launches that app's package.
 */
package com.fenvitra;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;

import com.fenvitra.Entity.AppInfo;
import com.fenvitra.Utils.Utilities;
import com.fenvitra.desktop.CustomViews.DesktopView;
import com.fenvitra.desktop.DB.ViewItemDB;
import com.fenvitra.model.Attributes;

/**
 * The launcher's home screen: the desktop, and buttons that open the apps list and the catalogues.
 */
public class MainActivity extends Activity implements View.OnClickListener {
    // Nothing in the app buys ad removal, so this stays false.
    public static boolean isAdRemoved = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before the first-start check, because the seeding loop reads Utilities.apps.
        loadApps();
        // On the first start the desktop is empty, so each installed app is placed on it once.
        if (ViewItemDB.getItems(null).isEmpty()) {
            // Each app gets a distinct time one millisecond apart, so starting at 1000, three apps
            // get 1000, 1001 and 1002. Ordering by time then keeps the query order, and
            // deleteItem, which matches on time, removes a single row.
            long time = System.currentTimeMillis();
            for (AppInfo app : Utilities.apps) {
                ViewItemDB.saveItem(app.getAppname(), "App", app.getPname(), time++, null);
            }
        }
        ((DesktopView) findViewById(R.id.desktop)).loadItems();
        // All five buttons share this activity's onClick, which tells them apart by view id.
        for (int id : new int[]{R.id.apps_button, R.id.themes_button, R.id.apps_catalogue_button,
                R.id.live_wallpapers_button, R.id.lock_screens_button}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    private void loadApps() {
        PackageManager manager = getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // The list is static and outlives the activity, so it is cleared first to avoid duplicates
        // on a restart.
        Utilities.apps.clear();
        for (ResolveInfo info : manager.queryIntentActivities(intent, 0)) {
            Utilities.apps.add(new AppInfo(info.loadLabel(manager).toString(), info.activityInfo.packageName));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.apps_button:
                // Started with request code 1, unlike the other screens, which are started without
                // a result.
                startActivityForResult(new Intent(this, AppsListActivity.class), 1);
                break;
            case R.id.themes_button:
                startActivity(new Intent(this, ThemesActivity.class).putExtra("isThemeActivity", true));
                break;
            case R.id.apps_catalogue_button:
                startActivity(new Intent(this, ThemesActivity.class).putExtra("isThemeActivity", false));
                break;
            case R.id.live_wallpapers_button:
                startActivity(new Intent(this, LiveWallpaperActivity.class).putExtra("fetchString", "LiveWallpaper"));
                break;
            case R.id.lock_screens_button:
                startActivity(new Intent(this, LiveWallpaperActivity.class).putExtra("fetchString", "AppLockScreen"));
                break;
        }
    }

    /** Opens the app whose package the tapped item carries. */
    public void onItemClickListener(Attributes attributes, long time) {
        // getLaunchIntentForPackage returns null for a package that is missing or has no launcher
        // entry, and then the tap does nothing.
        Intent intent = getPackageManager().getLaunchIntentForPackage(attributes.pkg);
        if (intent != null) {
            startActivity(intent);
        }
    }
}
