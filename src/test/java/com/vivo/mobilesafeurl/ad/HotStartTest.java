/*
 * Checks the splash activity that opens when the app returns to the foreground. It must show an ad
 * and a skip view, then end on countdown, skip, error, or resume after an ad click. hotStart and
 * backAgain each give a controller for one return, and each test destroys the previous controller
 * before the next. State carries between returns through LibApplication's adSplashShow flag and
 * the splashes kept by CsjAdManager and GdtAdManager. Kept splashes are used before new loads, a
 * GDT one before a CSJ one.
 */
package com.vivo.mobilesafeurl.ad;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.lushi.juliang.baozoucaisheng.R;
import com.vivo.mobilesafeurl.base.LibApplication;
import com.vivo.mobilesafeurl.start.ui.activity.StartAdvertActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import ad.config.AdCodeManager;
import ad.config.CsjAdManager;
import ad.config.GdtAdManager;
import splash.SplashPreloader;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash shown when the app comes back to the foreground. */
public class HotStartTest extends AdAppTest {

    @Test
    public void backInForegroundShowsSplashUntilItsCountdownEnds() throws Exception {
        ActivityController<StartAdvertActivity> controller = hotStart();
        final StartAdvertActivity splash = controller.get();
        final ViewGroup group = splash.findViewById(R.id.ad_group);
        // The ad view and the skip view are both up before the countdown ends, and the app-wide
        // flag is set while the splash shows.
        await(() -> group.getChildCount() > 0 && splash.skipView.getVisibility() == View.VISIBLE);
        assertTrue(LibApplication.getInstance().adSplashShow);
        await(splash::isFinishing);
        controller.pause().stop().destroy();
        // The flag is clear once the finished splash has gone through destroy.
        assertFalse(LibApplication.getInstance().adSplashShow);
    }

    @Test
    public void keptSplashesComeFirstGdtThenCsj() throws Exception {
        // Runs and ends one return, so the checks below are on later returns.
        hotStart().pause().stop().destroy();
        // A kept CSJ splash is shown, and dropped once shown.
        SplashPreloader.getInstance().preload();
        // The preload finishes later; this waits for CsjAdManager to hold its splash.
        await(() -> CsjAdManager.getInstance().hasSplashAd());
        TTSplashAd csj = CsjAdManager.getInstance().getSplashAd();
        ActivityController<StartAdvertActivity> controller = backAgain();
        ViewGroup group = controller.get().findViewById(R.id.ad_group);
        // The view shown is the kept CSJ splash's own view, not one from a fresh load.
        assertSame(csj.getSplashView(), group.getChildAt(0));
        controller.pause().stop().destroy();
        assertFalse(CsjAdManager.getInstance().hasSplashAd());
        // A kept GDT splash comes before a kept CSJ one.
        SplashPreloader.getInstance().preload();
        // A GDT splash is requested from the earlier page with its last two arguments null, while
        // a fresh CSJ preload also runs.
        GdtAdManager.getInstance().showSplashAD("10", page.get(), "7012345678", null, null);
        await(() -> CsjAdManager.getInstance().hasSplashAd());
        csj = CsjAdManager.getInstance().getSplashAd();
        controller = backAgain();
        final ViewGroup gdtGroup = controller.get().findViewById(R.id.ad_group);
        await(() -> gdtGroup.getChildCount() > 0);
        // The new activity became GDT's splash callback; the kept CSJ splash is neither shown nor
        // used up.
        assertSame(controller.get(), GdtAdManager.getInstance().splashCallback);
        assertNotSame(csj.getSplashView(), gdtGroup.getChildAt(0));
        assertSame(csj, CsjAdManager.getInstance().getSplashAd());
    }

    @Test
    public void skipErrorAndReturnAfterClickEachEndTheSplash() throws Exception {
        ActivityController<StartAdvertActivity> controller = hotStart();
        // Skip finishes the splash at once.
        controller.get().skipView.performClick();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();

        controller = backAgain();
        final StartAdvertActivity clicked = controller.get();
        final ViewGroup group = clicked.findViewById(R.id.ad_group);
        await(() -> group.getChildCount() > 0 && clicked.countDownTimer != null);
        // Clicking the ad, then pausing, keeps the splash: six seconds of looper time pass without
        // it finishing. Only resume ends it.
        group.getChildAt(0).performClick();
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(controller.get().isFinishing());
        controller.resume();
        assertTrue(controller.get().isFinishing());
        controller.stop().destroy();

        // An error that retries on the default CSJ config ends the splash when that retry fails the same way.
        controller = backAgain();
        // The first 4011 error leads to a retry, so the splash stays; the same error on the retry
        // finishes it.
        controller.get().onAdError(4011, "");
        assertFalse(controller.get().isFinishing());
        controller.get().onAdError(4011, "");
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();

        // A splash config the network cannot load: the error ends the splash.
        AdCodeManager.getInstance().adCodeConfig.getAd_splash().get(0).setAd_code("");
        controller = backAgain();
        // No error is raised by hand here: with the first splash entry's code emptied, the load's
        // own failure finishes the splash.
        await(controller.get()::isFinishing);
    }
}
