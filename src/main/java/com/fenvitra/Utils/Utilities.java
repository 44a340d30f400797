package com.fenvitra.Utils;

import android.content.Context;
import android.preference.PreferenceManager;

import com.fenvitra.Entity.AppInfo;

import java.util.ArrayList;

public class Utilities {
    // Filled by MainActivity with the launchable apps each time it starts.
    public static ArrayList<AppInfo> apps = new ArrayList<>();

    /** The "rewarded" flag in the app's preferences; true unless stored false. */
    public static boolean getRewarded(Context context) {
        // A missing value counts as rewarded, so the flag matters only once something stores
        // false.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("rewarded", true);
    }
}
