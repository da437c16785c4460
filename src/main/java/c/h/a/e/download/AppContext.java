/*
 * Uses the application context through LibApplication and keeps a shared list of DownloadListeners
 * that callers add and remove. pauseTask fans one pause event out to all of them. prepareInstall
 * checks a downloaded apk and stores its package in ConfigManager before an install.
 */
package c.h.a.e.download;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.vivo.mobilesafeurl.base.LibApplication;

import sdk.apk.core.constants.NotificationConstants;
import sdk.apk.core.service.listener.DownloadListener;
import sdk.apk.core.util.ConfigManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The download module's context (the application's) and the listeners of its download events.
 */
public final class AppContext {
    public static volatile AppContext instance;

    /**
     * Double-checked creation: the volatile field lets the unlocked first check see a fully built
     * instance.
     */
    public static AppContext getInstance() {
        if (instance == null) {
            synchronized (AppContext.class) {
                if (instance == null) {
                    instance = new AppContext();
                }
            }
        }
        return instance;
    }

    /**
     * A plain ArrayList with no locking: adding the same listener twice stores it twice, and
     * remove drops one occurrence.
     */
    public final List<DownloadListener> listeners = new ArrayList<>();

    public Context getContext() {
        return LibApplication.getInstance().getContext();
    }

    public void addListener(DownloadListener listener) {
        listeners.add(listener);
    }

    public void removeListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    /**
     * Drops every listener, so a listener added again afterwards is not called twice.
     */
    public void reset() {
        listeners.clear();
    }

    /**
     * Tells every listener that the task of url is paused.
     */
    public void pauseTask(String url) {
        // The loop walks over a copy, so a listener may remove itself in onPause without a
        // ConcurrentModificationException.
        for (DownloadListener listener : new ArrayList<>(listeners)) {
            listener.onPause(url);
        }
    }

    /**
     * Returns 1 when file is an apk the package manager can read, 0 otherwise. Its package is
     * kept under NotificationConstants.PACKAGE_KEY, so ApkDownLoadReceiver knows the install that
     * follows.
     */
    public int prepareInstall(Context context, File file) {
        // Flags 0 ask only for basic package data; a missing or unreadable file gives null.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 0);
        if (info == null) {
            return 0;
        }
        ConfigManager.getInstance().put(NotificationConstants.PACKAGE_KEY, info.packageName);
        return 1;
    }
}
