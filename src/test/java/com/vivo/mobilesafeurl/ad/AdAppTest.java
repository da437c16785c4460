/*
 * Drives the app from a launcher intent through the permission screen to IndexActivity. It then
 * simulates leaving with home and returning over an ad page, which makes the app open
 * StartAdvertActivity. logged searches what the backend server recorded. Static singleton fields
 * are cleared by reflection around every test, so each later getInstance builds a new object.
 */
package com.vivo.mobilesafeurl.ad;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vivo.mobilesafeurl.AppTest;
import com.vivo.mobilesafeurl.ad.view.widget.HAdSpaceView;
import com.vivo.mobilesafeurl.main.HPermissionImeiActivity;
import com.vivo.mobilesafeurl.main.IndexActivity;
import com.vivo.mobilesafeurl.start.ui.activity.StartActivity;
import com.vivo.mobilesafeurl.start.ui.activity.StartAdvertActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.URLDecoder;

import ad.config.AdCodeManager;
import ad.config.CsjAdManager;
import ad.config.GdtAdManager;
import ad.config.AdShowController;
import ad.config.InterstitialAdManager;
import ad.config.LifecycleManager;
import ad.config.RewardVideoLauncher;
import app.config.AdConfigManager;
import app.config.ForegroundAdManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the ad tests. The app's singletons outlive a test in Robolectric's sandbox, so each test starts (and leaves)
 * the ad state of a new process; activities are driven through their controllers, so the app sees them stop and start.
 */
public abstract class AdAppTest extends AppTest {

    /** An ad's landing page (an ad SDK activity) the user opened from the main screen. */
    protected ActivityController<Activity> page;

    @Before
    @After
    public void freshProcess() throws Exception {
        for (Class<?> type : new Class<?>[]{CsjAdManager.class, GdtAdManager.class, AdCodeManager.class, AdConfigManager.class,
                AdShowController.class, InterstitialAdManager.class, RewardVideoLauncher.class, LifecycleManager.class}) {
            // getField finds only a public field named instance, and set(null, null) clears the
            // static. A listed class without such a field fails the test with
            // NoSuchFieldException.
            type.getField("instance").set(null, null);
        }
        // ForegroundAdManager is renewed rather than cleared. The old instance's listener is moved
        // onto the new one, so whatever it calls keeps being reached.
        ForegroundAdManager.AdShowCallback listener = ForegroundAdManager.getInstance().listener;
        ForegroundAdManager.instance = new ForegroundAdManager();
        ForegroundAdManager.instance.setListener(listener);
        // These statics are set back too, so a test that changed them leaves no trace in the next.
        HAdSpaceView.refreshInterval = 0;
        TTAdNative.setExpressError(0, null);
    }

    /** Like startNext, but hands back the controller. */
    protected <T extends Activity> ActivityController<T> next(Class<T> type) throws Exception {
        final Intent[] intent = new Intent[1];
        // The lambda writes into the array slot, the only way it can hand the intent out.
        await(() -> (intent[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(type.getName(), intent[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, intent[0]).setup();
    }

    /** The launcher's cold start, down to the main screen (login done, config loaded). */
    protected ActivityController<IndexActivity> coldStart() throws Exception {
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        // The permission screen is torn down before waiting for IndexActivity. StartActivity stays
        // resumed until IndexActivity is set up, so some activity is started throughout.
        next(HPermissionImeiActivity.class).pause().stop().destroy();
        ActivityController<IndexActivity> index = next(IndexActivity.class);
        start.pause().stop().destroy();
        return index;
    }

    /** Cold start, then an ad page opened over the main screen; the user leaves with home and comes back to it. */
    protected ActivityController<StartAdvertActivity> hotStart() throws Exception {
        ActivityController<IndexActivity> index = coldStart();
        // Set up on its own and left resumed, while IndexActivity is stopped below.
        page = Robolectric.buildActivity(Activity.class).setup();
        index.pause().stop();
        return backAgain();
    }

    /** Whether the server's ad log holds an event of this source, code and status ("1" load, "3" show). */
    protected boolean logged(String source, String code, String status) throws Exception {
        for (String log : server.adLogs()) {
            // Entries starting with "{" are raw JSON; anything else is URL-decoded as UTF-8 first.
            // An entry lacking one of the three keys throws NullPointerException from
            // get(...).getAsString().
            JsonObject event = JsonParser.parseString(log.startsWith("{") ? log : URLDecoder.decode(log, "UTF-8")).getAsJsonObject();
            if (source.equals(event.get("ad_source").getAsString()) && code.equals(event.get("ad_code").getAsString())
                    && status.equals(event.get("ad_status").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** Home, then back to the ad page: the app asks for the hot-start splash. */
    protected ActivityController<StartAdvertActivity> backAgain() throws Exception {
        page.pause().stop();
        // Restarting and resuming the stopped page brings the app back to the foreground, the
        // transition this helper expects to lead to StartAdvertActivity.
        page.restart().resume();
        return next(StartAdvertActivity.class);
    }
}
