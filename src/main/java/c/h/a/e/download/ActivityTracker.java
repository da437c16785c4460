/*
 * Keeps one shared tracker that receives activity lifecycle callbacks once register is called with
 * the Application. It stores the most recently resumed activity in currentActivity and keeps
 * startedCount as starts minus stops, so a value above zero means some activity is started.
 */
package c.h.a.e.download;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public static volatile ActivityTracker instance;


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

    public Activity currentActivity;
    public int startedCount = 0;

    /**
     * Until this is called, no callbacks arrive and getCurrentActivity returns null.
     */
    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * setCurrentActivity has an empty body, so currentActivity is not cleared here and still holds
     * the paused activity.
     */
    public void onActivityPaused(Activity activity) {
        this.setForeground(false);
        this.setCurrentActivity(null);
    }

    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
        this.setForeground(true);
        this.setCurrentActivity(activity);
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    public void onActivityStarted(Activity activity) {
        ++this.startedCount;
    }

    public void onActivityStopped(Activity activity) {
        --this.startedCount;
    }

    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    public void onActivityDestroyed(Activity activity) {
    }

    public void setCurrentActivity(Activity activity) {
    }

    public void setForeground(boolean foreground) {
    }
}
