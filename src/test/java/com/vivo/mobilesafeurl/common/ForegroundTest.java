/*
 * Robolectric tests drive activity lifecycles through ActivityController and check what the app
 * does in response. The first test reads which screens the app starts. The second records the
 * foreground and background reports. Before each test, freshManager rebuilds the
 * ForegroundAdManager singleton but keeps the application's listener. It also gives
 * PermissionManager a callback that asks for one phone-state permission, so the permission screen
 * has something to request. started() drains Robolectric's queue of started activities, so every
 * assertion sees only the starts since the previous call.
 */
package com.vivo.mobilesafeurl.common;

import android.Manifest;
import android.content.Intent;

import com.vivo.mobilesafeurl.main.HPermissionImeiActivity;
import com.vivo.mobilesafeurl.main.bean.PermissionModel;
import com.vivo.mobilesafeurl.start.ui.activity.StartActivity;
import com.vivo.mobilesafeurl.start.ui.activity.StartAdvertActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ad.config.PermissionManager;
import app.config.ForegroundAdManager;
import common.listener.PermissionCallback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * ActivityTracker hands activity starts and stops to ForegroundAdManager, which reports the app's
 * foreground and background transitions only, none for the start, advert and index activities.
 */
@RunWith(RobolectricTestRunner.class)
public class ForegroundTest {

    @Before
    public void freshManager() {
        // Activities of earlier tests were never stopped: start as a new process does, with LibApplication's listener.
        ForegroundAdManager.AdShowCallback appListener = ForegroundAdManager.getInstance().listener;
        // Clearing the static instance makes the next getInstance build a new manager with none of
        // the visible-activity counts left by earlier tests. The listener is read before the reset
        // so that the new manager reports to the same object.
        ForegroundAdManager.instance = null;
        ForegroundAdManager.getInstance().setListener(appListener);
        // The permission screens below ask for what a caller of PermissionManager lists, as StartActivity does.
        PermissionManager.getInstance().listener = new PermissionCallback() {
            @Override
            public PermissionModel[] getPermissions() {
                return new PermissionModel[]{new PermissionModel(Manifest.permission.READ_PHONE_STATE, "", 101)};
            }

            // The grant result is not used by these tests, so it is ignored.
            @Override
            public void onResult(boolean granted) {
            }
        };
    }

    /** The app's screens it asked to start since the last call (the system's permission prompt left out). */
    private static List<String> started() {
        List<String> names = new ArrayList<>();
        // getNextStartedActivity removes one intent on each call and returns null once the queue
        // is empty, so this loop leaves the queue empty for the next call.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            // Implicit intents have no component, such as the system permission prompt the
            // permission screen fires. They are skipped, so the list holds only the app's own
            // classes.
            if (intent.getComponent() != null) {
                names.add(intent.getComponent().getClassName());
            }
        }
        return names;
    }

    @Test
    public void appScreenComingToForegroundOpensHotStartSplash() {
        // The splash is expected after the first start and again after each return from a stop,
        // never for StartActivity itself.
        List<String> splash = Arrays.asList(StartAdvertActivity.class.getName());
        ActivityController<HPermissionImeiActivity> screen = Robolectric.buildActivity(HPermissionImeiActivity.class).setup();
        assertEquals(splash, started());
        // A stop followed by a restart counts as the app leaving and coming back, so the hot-start
        // splash opens again.
        screen.pause().stop().restart();
        assertEquals(splash, started());
        screen.pause().stop();
        // By now the permission screen is stopped and the app is in the background, yet the
        // excepted StartActivity brings no splash.
        Robolectric.buildActivity(StartActivity.class).setup(); // excepted: it opens only the permission screen
        assertEquals(Arrays.asList(HPermissionImeiActivity.class.getName()), started());
    }

    @Test
    public void onlyTransitionsAreReported() {
        final List<String> events = new ArrayList<>();
        // This replaces the listener set in freshManager, so every report becomes one "fg" or "bg"
        // entry in order.
        ForegroundAdManager.getInstance().setListener((activity, name, foreground) -> events.add(foreground ? "fg" : "bg"));
        // Two translucent permission screens (the same class), then the opaque start screen over them, in Android's
        // order: covered screens stop after the new one starts. Every start over a visible screen must count, the
        // same class too, or the last of these stops is taken for the app leaving.
        ActivityController<HPermissionImeiActivity> first = Robolectric.buildActivity(HPermissionImeiActivity.class).setup();
        ActivityController<HPermissionImeiActivity> second = Robolectric.buildActivity(HPermissionImeiActivity.class).setup();
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        // These stops come after StartActivity has started over the two screens, so the count of
        // visible screens never reaches zero and no "bg" is reported.
        second.pause().stop();
        first.pause().stop();
        // Only the first screen's start is a transition; the two later starts arrive while the app
        // is already in the foreground.
        assertEquals(Arrays.asList("fg"), events);
        // Back to the permission screens, then home and back.
        first.restart();
        second.restart();
        // All three screens stop, and the last stop (first) brings the count to zero, which
        // reports "bg".
        start.pause().stop();
        second.pause().stop();
        first.pause().stop();
        // The first restart after that is the return from home, so it reports "fg"; the second one
        // adds nothing.
        second.restart();
        first.restart();
        assertEquals(Arrays.asList("fg", "bg", "fg"), events);
    }
}
