/*
 * Every call fetches the "app_preferences" file through LibApplication's context, so the
 * Application must have been created first. All keys share this one private file, so a key used by
 * two callers is overwritten by whichever writes last.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilesafeurl.base.LibApplication;

/**
 * String values kept in the application's shared preferences.
 */
public class PreferenceStore {

    public static final String PREFS_NAME = "app_preferences";

    public static volatile PreferenceStore instance;

    public static PreferenceStore getInstance() {
        synchronized (PreferenceStore.class) {
            if (instance == null) {
                instance = new PreferenceStore();
            }
        }
        return instance;
    }

    public final SharedPreferences getPreferences() {
        return LibApplication.getInstance().getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getString right after sees the new value, but no write failure is reported.
        getPreferences().edit().putString(key, value).apply();
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public String getString(String key) {
        return getPreferences().getString(key, null);
    }
}
