/*
 * Holds no state of its own: each call reads startedCount afresh. The answer is only as current as
 * ActivityTracker's counting of activity starts and stops; zero means none is started.
 */
package sdk.apk.core.service.state;

import app.config.ActivityTracker;

/**
 * Tells whether an activity of the app is started, from ActivityTracker's count of started
 * activities.
 */
public final class ForegroundChecker {
    public static volatile ForegroundChecker instance;

    public static ForegroundChecker getInstance() {
        if (instance == null) {
            synchronized (ForegroundChecker.class) {
                if (instance == null) {
                    instance = new ForegroundChecker();
                }
            }
        }
        return instance;
    }

    public boolean isForeground() {
        return ActivityTracker.getInstance().startedCount > 0;
    }
}
