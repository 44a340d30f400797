/*
 * Shows one tab of themes or apps as a two-column grid, filled from a JSON string kept in Firebase
 * Remote Config. onCreateView reads the "url" key and the isThemeActivity flag from its arguments,
 * binds a RecyclerViewAdapter to the appThems list, and starts a fetch only when the device is
 * online. When the fetch succeeds, the callback reads the string stored under the url key, and
 * parseAppThemesResponse rebuilds appThems in place. Because the adapter holds that same list, it
 * only needs a notify. The flag decides both the adapter's third argument and which Gson model the
 * JSON is read into.
 */
package com.fenvitra.Fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.fenvitra.Adaptar.RecyclerViewAdapter;
import com.fenvitra.ItemOffsetDecoration;
import com.fenvitra.R;
import com.fenvitra.desktop.Util.Utils;
import com.fenvitra.model.AppCSApps;
import com.fenvitra.model.AppThemeObj;
import com.fenvitra.model.AppThemeOrLockScreen;

import java.util.ArrayList;

public class ThemeFragment extends Fragment {
    /**
     * Shared with the adapter; it is cleared and refilled rather than replaced, so the adapter
     * keeps seeing current data.
     */
    private ArrayList<AppThemeOrLockScreen> appThems = new ArrayList<>();
    private ProgressDialog pd_progressDialog;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    private RecyclerViewAdapter adapter;
    RecyclerView recyclerView;

    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.theme_fragment_layout,container,false);
        pd_progressDialog = new ProgressDialog(getActivity());
        pd_progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd_progressDialog.setMessage(" Please wait...");
        pd_progressDialog.setCancelable(false);
        pd_progressDialog.setTitle("Loading");

        Bundle b = getArguments();
        String url = null;
        boolean isThemeActivity = false;
        // Without arguments the flag stays false, which selects the app mode.
        if(b!=null) {
            url = b.getString("url");
            isThemeActivity = b.getBoolean("isThemeActivity");
        }
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        recyclerView.setHasFixedSize(true);

        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(getActivity(), R.dimen.large_margin);
        recyclerView.addItemDecoration(itemDecoration);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);

        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets 20 for theme tabs and 24 for app tabs; nothing else differs between the
        // two adapters built here.
        if (isThemeActivity) {
            adapter = new RecyclerViewAdapter(getActivity(), appThems, 20);
        } else {
            adapter = new RecyclerViewAdapter(getActivity(), appThems, 24);
        }
        recyclerView.setAdapter(adapter);
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // getString returns these XML defaults for a key until fetched values are activated.
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
        if (Utils.isOnline(getActivity())) {
            fetchResponse(url,isThemeActivity);
        } else {
            Toast.makeText(getActivity(), "Internet is unavailable", Toast.LENGTH_LONG).show();
        }
        return view;
    }

    /**
     * Theme mode reads an AppThemeObj and puts a "Default" entry first, so N fetched themes give
     * N+1 items. App mode reads an AppCSApps and adds only its AppsCSApps entries. Any exception
     * is printed and the list is left as far as it got: empty if the JSON fails to parse, or
     * holding just "Default" if the theme object or its list is missing.
     */
    private void parseAppThemesResponse(String response, boolean isThemeActivity) {
        Gson gson = new Gson();
        try {
            appThems.clear();
            if (isThemeActivity) {
                AppThemeObj appThemeObj = gson
                        .fromJson(response, AppThemeObj.class);
                appThems.add(new AppThemeOrLockScreen("Default"));
                appThems.addAll(appThemeObj.appThems);
            } else {
                AppCSApps launcherAppsObj = gson
                        .fromJson(response, AppCSApps.class);
                appThems.addAll(launcherAppsObj.AppsCSApps);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even after a failure, so a cleared list is redrawn as empty.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the loading dialog when the fragment pauses, but only if it is showing.
        if (pd_progressDialog != null && pd_progressDialog.isShowing()) {
            pd_progressDialog.dismiss();
        }
    }

    private void fetchResponse(String url, final boolean isThemeActivity) {
        // Cached values younger than 3600 seconds are reused instead of fetching again. Developer
        // mode sets the limit to 0, so every call reaches the server.
        long cacheExpiration = 3600;
        if (mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }

        // The listener is tied to the host activity, so the Task API removes it when that activity
        // stops and the callback does not run afterwards.
        mFirebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(getActivity(), new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {

                        if (task.isSuccessful()) {
                            // Activation makes the fetched values visible to getString; before it,
                            // the defaults or earlier activated values are returned.
                            mFirebaseRemoteConfig.activateFetched();
                            String response = null;
                            // Each accepted url is also the remote key that is read. Any other url
                            // leaves response null, Gson then yields a null object, and the parse
                            // ends in its catch.
                            switch (url) {
                                case "ThemeNewLite": {
                                    response = mFirebaseRemoteConfig.getString("ThemeNewLite");
                                    break;
                                }
                                case "ThemePopularLite": {
                                    response = mFirebaseRemoteConfig.getString("ThemePopularLite");
                                    break;
                                }
                                case "AppThemesLite": {
                                    response = mFirebaseRemoteConfig.getString("AppThemesLite");
                                    break;
                                }
                                case "AppsNew": {
                                    response = mFirebaseRemoteConfig.getString("AppsNew");
                                    break;
                                }
                                case "AppsPopular": {
                                    response = mFirebaseRemoteConfig.getString("AppsPopular");
                                    break;
                                }
                                case "AppCSApps": {
                                    response = mFirebaseRemoteConfig.getString("AppCSApps");
                                    break;
                                }
                            }
                            parseAppThemesResponse(response, isThemeActivity);
                        }
                    }
                });
    }
}
