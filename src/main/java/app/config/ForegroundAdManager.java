/*
 * Turns activity start and stop events into app foreground and background transitions and reports
 * them to one listener. onActivityStart marks the app visible and reports foreground only when it
 * was not already in the foreground. onActivityStop reports background only when no pending switch
 * between activities absorbs the stop. switchCount and resumeState absorb the overlapping start
 * and stop that a switch between two activities produces. Transitions on the start, start-advert
 * and index screens are not reported.
 */
package app.config;

import android.app.Activity;

import com.vivo.mobilesafeurl.main.IndexActivity;
import com.vivo.mobilesafeurl.start.ui.activity.StartActivity;
import com.vivo.mobilesafeurl.start.ui.activity.StartAdvertActivity;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.util.AdDisplayUtil;

public final class ForegroundAdManager {
    public static ForegroundAdManager instance;

    public boolean isForeground = false;

    public String currentActivityName;

    public AdShowCallback listener;

    public AtomicBoolean isActivityVisible = new AtomicBoolean(false);

    public int resumeState;


    public AtomicInteger switchCount = new AtomicInteger(0);


    public static ForegroundAdManager getInstance() {
        if (instance == null) {
            synchronized (ForegroundAdManager.class) {
                if (instance == null) {
                    instance = new ForegroundAdManager();
                }
            }
        }
        return instance;
    }

    public void onActivityStart(Activity activity, String activityName) {
        // Compares the simplified incoming name with the stored unsimplified name; a start that
        // arrives while another activity is still visible counts as a switch.
        if (!AdDisplayUtil.getInstance().simplifyName(activityName).equals(currentActivityName)) {
            if (isActivityVisible.get()) {
                switchCount.incrementAndGet();
            }
        }
        currentActivityName = activityName;
        isActivityVisible.set(true);
        // resumeState 0 marks a fresh entry into the foreground; 1 marks a start that arrived
        // while the app was already in the foreground.
        if (!isForeground) {
            resumeState = 0;
            notifyListener(activity, currentActivityName, true);
        } else {
            resumeState = 1;
        }
        isForeground = true;
    }

    /**
     * For example, in the foreground with A visible, B starts: switchCount is 1 and resumeState is
     * 1. When A stops, visibility becomes false and resumeState moves from 1 to 2, with no report.
     * When B later stops, resumeState is 2 and isForeground is true, so background is reported.
     */
    public void onActivityStop(Activity activity) {
        if (switchCount.get() > 1) {
            switchCount.decrementAndGet();
            return;
        }
        isActivityVisible.set(false);
        if (resumeState == 1) {
            resumeState = 2;
        } else if (isForeground) {
            switchCount.set(0);
            isForeground = false;
            notifyListener(activity, currentActivityName, false);
        }
    }

    public final void notifyListener(Activity activity, String currentActivityName, boolean isForeground) {
        if (listener == null) {
            return;
        }
        if (!((activity instanceof StartActivity) || (activity instanceof StartAdvertActivity) || (activity instanceof IndexActivity))) {
            listener.onStateChanged(activity, currentActivityName, isForeground);
        }
    }

    public void setListener(AdShowCallback listener) {
        this.listener = listener;
    }


    public interface AdShowCallback {
        void onStateChanged(Activity activity, String currentActivityName, boolean isForeground);
    }
}
