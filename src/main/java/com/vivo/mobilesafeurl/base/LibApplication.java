/*
 * onCreate sets the static instance first, because AppContext, PreferenceStore, AdDisplayUtil and
 * AppInfoHolder all reach the context through getInstance. It then registers activity tracking and
 * installs the foreground callback, then starts the three ad SDKs, then binds the download
 * service. adSplashShow is shared with StartAdvertActivity through setAdSplashShow, and it decides
 * whether the foreground callback opens another splash.
 */
package com.vivo.mobilesafeurl.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import ad.config.AdCodeManager;
import ad.config.KsAdManager;
import ad.config.CsjAdManager;
import ad.config.GdtAdManager;
import ad.config.AdShowController;
import ad.config.LifecycleManager;

import app.config.ActivityTracker;
import app.config.AdConfigManager;
import app.config.ForegroundAdManager;
import c.h.a.e.download.DownloadServiceController;

import com.vivo.mobilesafeurl.start.ui.activity.StartAdvertActivity;

/**
 * Application entry: tracks activities, opens the hot-start splash when the app comes back to the
 * foreground, starts the ad SDKs and binds the download notification service.
 */
public class LibApplication extends Application {

    /**
     * Null until onCreate runs; any getInstance().getContext() call made before then throws
     * NullPointerException.
     */
    public static LibApplication instance;

    /**
     * True while StartAdvertActivity shows a splash, so coming back to the foreground does not
     * open a second one.
     */
    public boolean adSplashShow = false;

    /**
     * The activity resumed last, kept by ActivityTracker.
     */
    public Activity lastResumedActivity;

    public static LibApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ActivityTracker.getInstance().register(this);
        ForegroundAdManager.getInstance().setListener(new ForegroundAdManager.AdShowCallback() {
            @Override
            public void onStateChanged(final Activity activity, final String currentActivityName, boolean isForeground) {
                // Back in the foreground: show the hot-start splash unless one is already showing.
                if (isForeground && !adSplashShow) {
                    // Once that splash is gone, AdShowController decides the ad for the activity it covered.
                    LifecycleManager.getInstance().listener = new LifecycleManager.LifecycleListener() {
                        @Override
                        public void onCreate() {
                        }

                        @Override
                        public void onDestroy() {
                            // The interval is multiplied by 1000 before it is passed on, so an
                            // interval of 30 becomes 30000.
                            AdShowController.getInstance().showAd(AdConfigManager.getInstance().getAdInterval() * 1000,
                                    AdCodeManager.getInstance().getInsertConfig(), activity, currentActivityName);
                        }
                    };
                    Intent intent = new Intent(getContext(), StartAdvertActivity.class);
                    // An activity started from the Application context, which is not an activity,
                    // needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
        KsAdManager.getInstance().init(this);
        CsjAdManager.getInstance().initSdk(this);
        GdtAdManager.getInstance().init(this);
        DownloadServiceController.getInstance().bindService(this);
    }

    public Context getContext() {
        // The application context lives as long as the process, so holding it in singletons keeps
        // no activity alive.
        return getApplicationContext();
    }

    public void setAdSplashShow(boolean adSplashShow) {
        this.adSplashShow = adSplashShow;
    }

    public void setLastResumedActivity(Activity activity) {
        this.lastResumedActivity = activity;
    }
}
