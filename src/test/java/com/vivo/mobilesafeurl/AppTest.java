/*
 * Each test gets a new BackendServer before it runs. After it, the server is stopped once the work
 * queued on ThreadManager has drained. await is the shared wait: it alternately drains the main
 * looper and advances its clock, so delayed work in the app runs without real waiting. startNext
 * builds and resumes the activity the app asked for.
 */
package com.vivo.mobilesafeurl;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import ad.config.ThreadManager;
import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the app runs on Robolectric against a fresh backend server stand-in on the port that the
 * app's setting (R.string.server_base_url) names.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected BackendServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(BackendServer.DEFAULT_PORT);
        app = RuntimeEnvironment.getApplication();
        // Granted on the shadow application, so checks for this permission report it granted
        // during the test.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /** Stops the server only once every ad event that the app queued before has been answered. */
    @After
    public void stopServer() throws Exception {
        FutureTask<Void> queued = new FutureTask<>(new Runnable() {
            @Override
            public void run() {
            }
        }, null);
        ThreadManager.getInstance().execute(queued);
        // Blocks the test thread until ThreadManager has run the empty task, and rethrows if that
        // task failed.
        queued.get();
        server.stop();
    }

    /** Runs the main looper (and its clock) until the condition holds, for at most 10 seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Drains everything already due before each check, so a condition met by queued work
            // passes in the first round.
            idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
            // Advances the looper clock by 100 ms per round, so a 2000 ms delay in the app runs
            // after about 20 rounds. The 10 s limit counts real time, not looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Starts the next activity the app asked for, which must be of the given class. */
    public <T extends Activity> T startNext(Class<T> type) throws Exception {
        final Intent[] next = new Intent[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity removes the intent it returns, so each started activity
                // is taken only once.
                next[0] = shadowOf(app).getNextStartedActivity();
                return next[0] != null;
            }
        });
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        System.out.println("screen: " + type.getSimpleName());
        T activity = Robolectric.buildActivity(type, next[0]).setup().get();
        assertNotNull(activity);
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
