package com.fenvitra;

import android.app.Application;

import com.activeandroid.ActiveAndroid;
import com.google.firebase.FirebaseApp;

/**
 * Opens the app's database and Remote Config once, before any screen or DAO uses them.
 */
public class LauncherApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // The database must be open before ViewItemDB is queried, which MainActivity.onCreate does
        // straight away.
        ActiveAndroid.initialize(this);
        FirebaseApp.initializeApp(this);
    }
}
