// Stand-in for Firebase Remote Config, which no registry here serves. The client logic is real
// (defaults from an XML resource, fetch with cache expiry, activate, getString); the server's place
// is taken by a local file of key=value lines (java.util.Properties) whose path the system property
// remoteconfig.file names.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class FirebaseRemoteConfig {
    private static final String SERVER_FILE_PROPERTY = "remoteconfig.file";
    private static FirebaseRemoteConfig instance;
    private final FirebaseApp app;
    private final Info info = new Info();
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private Properties fetched;
    private long fetchedAt;
    private boolean activated;

    private FirebaseRemoteConfig(FirebaseApp app) {
        this.app = app;
    }

    /** One instance for each initialised app. */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null || instance.app != FirebaseApp.getInstance()) {
            instance = new FirebaseRemoteConfig(FirebaseApp.getInstance());
        }
        return instance;
    }

    /** Reads a defaults map: entry elements, each holding a key and a value. */
    public void setDefaults(int resourceId) {
        XmlResourceParser parser = app.getApplicationContext().getResources().getXml(resourceId);
        try {
            String tag = null;
            String key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    defaults.put(key, parser.getText());
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Unreadable defaults " + resourceId, e);
        } finally {
            parser.close();
        }
    }

    public Info getInfo() {
        return info;
    }

    /** Succeeds when the values could be fetched; a fetch younger than the expiry is reused. */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        long now = System.currentTimeMillis();
        if (fetched != null && now - fetchedAt < cacheExpirationSeconds * 1000) {
            return new Task<>(true);
        }
        Properties values = new Properties();
        // Without the system property, or with an unreadable file, the fetch fails, where Firebase
        // would ask its server.
        try (Reader in = new InputStreamReader(new FileInputStream(System.getProperty(SERVER_FILE_PROPERTY)), "UTF-8")) {
            values.load(in);
        } catch (Exception e) {
            return new Task<>(false);
        }
        fetched = values;
        fetchedAt = now;
        activated = false;
        return new Task<>(true);
    }

    /** Makes the last fetched values the active ones; false when there was nothing new. */
    public boolean activateFetched() {
        if (fetched == null || activated) {
            return false;
        }
        active.clear();
        for (String key : fetched.stringPropertyNames()) {
            active.put(key, fetched.getProperty(key));
        }
        activated = true;
        return true;
    }

    public String getString(String key) {
        if (active.containsKey(key)) {
            return active.get(key);
        }
        return defaults.containsKey(key) ? defaults.get(key) : "";
    }

    public static class Info {
        /**
         * This returns the Info itself, where Firebase returns a separate settings object.
         */
        public Info getConfigSettings() {
            return this;
        }

        // Nothing in the app turns developer mode on.
        public boolean isDeveloperModeEnabled() {
            return false;
        }
    }
}
