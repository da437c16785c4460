/*
 * Tracks the app's activity lifecycle through one shared callback object. register loads the
 * remote config and then hooks this object into the Application. After that, each resume records
 * the current activity and passes it to LibApplication, and each start and stop updates a running
 * count and is forwarded to ForegroundAdManager. onForegroundChanged and onCurrentActivityChanged
 * are empty hooks, called on pause and resume.
 */
package app.config;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.vivo.mobilesafeurl.base.LibApplication;

import remoteconfig.RemoteConfig;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public Activity currentActivity = null;

    public static volatile ActivityTracker instance;

    /**
     * Double-checked locking: the volatile field makes a constructed instance visible to other
     * threads before the second check, so only one tracker is created.
     */
    public static ActivityTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityTracker.class) {
                if (instance == null) {
                    instance = new ActivityTracker();
                }
            }
        }
        return instance;
    }


    public Activity getCurrentActivity() {
        return this.currentActivity;
    }

    /**
     * The config request and the callback registration both happen here, so no lifecycle event is
     * tracked until this runs with the Application.
     */
    public void register(Application app) {
        RemoteConfig.getInstance().init(app).setTimestamp(1610362800L).load(
                "http://config.example/json_config/sdk_gua_config_2021101.json");
        app.registerActivityLifecycleCallbacks(this);
    }

    public void onForegroundChanged(boolean inForeground) {

    }

    public void onCurrentActivityChanged(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
        // A pause reports null to the hook but leaves currentActivity set, so getCurrentActivity
        // still returns the last resumed activity after a pause.
        this.onForegroundChanged(false);
        this.onCurrentActivityChanged(null);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
        LibApplication.getInstance().setLastResumedActivity(activity);
        this.onForegroundChanged(true);
        this.onCurrentActivityChanged(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }


    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    /**
     * Goes up on each start and down on each stop, so it counts activities that have started and
     * not yet stopped. For example, A starts (1), B starts (2), A stops (1).
     */
    public int startedCount = 0;

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        ForegroundAdManager.getInstance().onActivityStart(activity, activity.getComponentName().getClassName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        ForegroundAdManager.getInstance().onActivityStop(activity);
    }

}
