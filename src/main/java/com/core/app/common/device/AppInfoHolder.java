/*
 * Gives this app's PackageInfo through a lazily created, double-checked singleton that reads
 * LibApplication's context on each call.
 */
package com.core.app.common.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.vivo.mobilesafeurl.base.LibApplication;

/**
 * Gives the package info of this app.
 */
public class AppInfoHolder {

    public static volatile AppInfoHolder instance;

    public static AppInfoHolder getInstance() {
        if (instance == null) {
            synchronized (AppInfoHolder.class) {
                if (instance == null) {
                    instance = new AppInfoHolder();
                }
            }
        }
        return instance;
    }

    /**
     * The PackageManager is asked on every call and nothing is cached; flags 0 give the basic
     * fields, such as the version, but not signatures or components.
     */
    public PackageInfo getAppInfo() {
        Context context = LibApplication.getInstance().getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
            throw new IllegalStateException(e);
        }
    }
}
