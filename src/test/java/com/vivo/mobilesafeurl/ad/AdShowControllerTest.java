/*
 * Checks AdShowController's counting. A show requested while a reward video or an interstitial
 * runs is not counted. Here the counted shows go interstitial, splash preload, interstitial. On
 * the hot-start path, dismissing the splash counts once.
 */
package com.vivo.mobilesafeurl.ad;

import android.app.Activity;

import com.vivo.mobilesafeurl.ad.entity.AdConfig;
import com.vivo.mobilesafeurl.start.ui.activity.StartAdvertActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import ad.config.AdCodeManager;
import ad.config.CsjAdManager;
import ad.config.AdShowController;
import ad.config.InterstitialAdManager;
import ad.config.RewardVideoLauncher;
import ad.listener.VideoAdListener;
import app.config.AdConfigManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The interstitial decision made once the hot-start splash is gone. */
public class AdShowControllerTest extends AdAppTest {

    @Test
    public void splashGoneThenInterstitialOnTheActivityItCovered() throws Exception {
        ActivityController<StartAdvertActivity> splash = hotStart();
        // Clicking skip and then destroying the splash through its controller is the dismissal the
        // controller reacts to.
        splash.get().skipView.performClick();
        splash.pause().stop().destroy();
        assertEquals(1, AdShowController.getInstance().showCount);
        assertTrue(InterstitialAdManager.getInstance().isShown());
        // The show event reaches the server only after background work and the interstitial closes
        // later, so both are awaited rather than asserted.
        await(() -> logged("1", "945715346", "3") && !InterstitialAdManager.getInstance().isShown());
    }

    @Test
    public void secondCountedShowPreloadsSplashInsteadOfInterstitial() throws Exception {
        Activity activity = coldStart().get();
        AdShowController controller = AdShowController.getInstance();
        InterstitialAdManager interstitial = InterstitialAdManager.getInstance();
        AdConfig insert = AdCodeManager.getInstance().getInsertConfig();
        // Not counted while a reward video or an interstitial runs.
        RewardVideoLauncher.getInstance().launchAd(AdCodeManager.getInstance().getRewardConfig(), "", "1", "1", new VideoAdListener() {
            @Override
            public void onRewardVerify(boolean verified) {
            }
        });
        controller.showAd(0, insert, activity, "index");
        // A call made while the reward video runs leaves the count at 0.
        assertEquals(0, controller.showCount);
        await(() -> !RewardVideoLauncher.getInstance().isRewarded());
        controller.showAd(0, insert, activity, "index");
        controller.showAd(0, insert, activity, "index");
        // Two calls in a row count once: the first shows the interstitial and the second arrives
        // while it is still up.
        assertEquals(1, controller.showCount);
        // The insert count drops by one per interstitial shown and reaches 0 after the second one,
        // below.
        assertEquals(1, AdConfigManager.getInstance().mainInsertAdCount);
        await(() -> !interstitial.isShown());
        // The second: no interstitial, not marked shown, and a CSJ splash is kept 2 s later.
        controller.showAd(0, insert, activity, "index");
        assertFalse(interstitial.isShown());
        assertEquals(1, AdConfigManager.getInstance().mainInsertAdCount);
        assertFalse(CsjAdManager.getInstance().hasSplashAd());
        // await advances the looper clock 100 ms per round, which lets the delayed splash load
        // finish well within the 10 s limit.
        await(() -> CsjAdManager.getInstance().hasSplashAd());
        // The third shows an interstitial again.
        controller.showAd(0, insert, activity, "index");
        assertTrue(interstitial.isShown());
        assertEquals(0, AdConfigManager.getInstance().mainInsertAdCount);
    }
}
