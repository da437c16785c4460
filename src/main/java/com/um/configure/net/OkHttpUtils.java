/*
 * Gives one shared Gson through a double-checked singleton, so the same instance is reused rather
 * than a new one made for each parse.
 */
package com.um.configure.net;

import com.google.gson.Gson;

/**
 * Holds the module's one Gson.
 */
public final class OkHttpUtils {
    public static volatile OkHttpUtils instance;

    public static OkHttpUtils getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils();
                }
            }
        }
        return instance;
    }

    public final Gson gson = new Gson();

    public Gson getGson() {
        return gson;
    }
}
