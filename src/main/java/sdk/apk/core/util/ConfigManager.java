/*
 * Every get and put looks up the private preferences file "apk_download_config" afresh from
 * AppContext's context. AppContext must therefore hold a context before the first call.
 */
package sdk.apk.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import c.h.a.e.download.AppContext;

/**
 * String settings of the download module, kept in SharedPreferences.
 */
public final class ConfigManager {
    public static volatile ConfigManager instance;

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    public final SharedPreferences getPreferences() {
        return AppContext.getInstance().getContext()
                .getSharedPreferences("apk_download_config", Context.MODE_PRIVATE);
    }

    /**
     * Null when nothing was put under key.
     */
    public String get(String key) {
        return getPreferences().getString(key, null);
    }

    public void put(String key, String value) {
        // apply() writes to disk in the background, yet a get right after this put already sees
        // the new value from memory.
        getPreferences().edit().putString(key, value).apply();
    }
}
