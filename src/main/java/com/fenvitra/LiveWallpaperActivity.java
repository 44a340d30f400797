/*
 * Lists live wallpapers or lock screens in a two-column grid, chosen by the "fetchString" extra of
 * the starting intent. That one string is both the mode and the Remote Config key: "LiveWallpaper"
 * gives adapter mode 25 and is read as a LiveWallpaperObj, and "AppLockScreen" gives mode 26 and
 * is read as an AppLockScreenObj. onCreate sets up the optional banner ad and the grid, then
 * fetches if the device is online. The fetch callback reads that key's JSON, and
 * parseAppThemesResponse appends the entries to liveWallpapers, the list the adapter holds.
 */
package com.fenvitra;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.fenvitra.Adaptar.RecyclerViewAdapter;
import com.fenvitra.Utils.Utilities;
import com.fenvitra.desktop.Util.Utils;
import com.fenvitra.model.AppLockScreenObj;
import com.fenvitra.model.AppThemeOrLockScreen;
import com.fenvitra.model.LiveWallpaperObj;

import java.util.ArrayList;

public class LiveWallpaperActivity extends Activity {
    private ArrayList<AppThemeOrLockScreen> liveWallpapers = new ArrayList<>();
    private ProgressDialog pd_progressDialog;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    private RecyclerViewAdapter adapter;
    RecyclerView recyclerView;
    Context mContxt;
    AdView mAdView;

    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.live_wallpaper_activity);
        mContxt = this;
        pd_progressDialog = new ProgressDialog(this);
        pd_progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd_progressDialog.setMessage(" Please wait...");
        pd_progressDialog.setCancelable(false);
        pd_progressDialog.setTitle("Loading");
        String fetchString = getIntent().getStringExtra("fetchString");

        mAdView = (AdView) findViewById(R.id.banrAd);

        // The banner loads only when ads are not removed and Utilities.getRewarded returns true
        // for this context; otherwise the AdView gets no request.
        if (!MainActivity.isAdRemoved && Utilities.getRewarded(mContxt)) {
            // The listed test devices receive test ads instead of live ones.
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice("97698853EE9098B05CBA5651E2ECD010")
                    .build();
            mAdView.loadAd(adRequest);
        }

        recyclerView = (RecyclerView) findViewById(R.id.recycler);

        recyclerView.setHasFixedSize(true);

        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(this, R.dimen.large_margin);
        recyclerView.addItemDecoration(itemDecoration);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);

        recyclerView.setLayoutManager(layoutManager);

        // Any extra other than "LiveWallpaper" gets mode 26, but only "AppLockScreen" is parsed
        // later.
        if (fetchString.equals("LiveWallpaper")) {
            adapter = new RecyclerViewAdapter(this, liveWallpapers, 25);
        } else {
            adapter = new RecyclerViewAdapter(this, liveWallpapers, 26);
        }

        recyclerView.setAdapter(adapter);
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
        if (Utils.isOnline(this)) {
            fetchResponse(fetchString);
        } else {
            Toast.makeText(this, "Internet is unavailable", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Appends without clearing, so the entries from each successful fetch add to the list. An
     * unknown fetchString adds nothing, and on a parse error the exception is printed and the list
     * keeps what it had before.
     */
    private void parseAppThemesResponse(String response, String fetchString) {
        Gson gson = new Gson();
        try {
            if (fetchString.equals("LiveWallpaper")) {
                LiveWallpaperObj liveWallpaperObj = gson
                        .fromJson(response, LiveWallpaperObj.class);
                liveWallpapers.addAll(liveWallpaperObj.LiveWallpaper);
            } else if (fetchString.equals("AppLockScreen")) {
                AppLockScreenObj appLockScreenObj = gson
                        .fromJson(response, AppLockScreenObj.class);
                liveWallpapers.addAll(appLockScreenObj.AppLock);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Called in every case, so the grid shows whatever the list holds after the attempt.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pd_progressDialog != null && pd_progressDialog.isShowing()) {
            pd_progressDialog.dismiss();
        }
    }

    private void fetchResponse(final String fetchString) {
        // Fetched values are cached for 3600 seconds; developer mode drops this to 0, so each
        // fetch goes to the server.
        long cacheExpiration = 3600;
        if (mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }

        mFirebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {

                        if (task.isSuccessful()) {
                            mFirebaseRemoteConfig.activateFetched();
                            // The extra is used directly as the key, so any key in the config can
                            // be read, but only the two known keys are parsed.
                            String response = mFirebaseRemoteConfig.getString(fetchString);
                            parseAppThemesResponse(response, fetchString);
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed has finished the activity, so these back animations
        // replace the default exit transition.
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

}
