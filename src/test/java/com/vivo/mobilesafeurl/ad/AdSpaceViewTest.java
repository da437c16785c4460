/*
 * Drives the main screen's ad space under Robolectric and checks three things: which ad view it
 * puts in its container, what it logs, and how it reloads. mainScreen cold-starts the app and
 * waits for the first ad. Each test then changes the space's public adSource, adType or
 * refreshInterval and calls loadAd. Time moves only when the main looper is idled, so advance is
 * what lets reload timers fire. bannerListener reads the banner's private SDK listener so that
 * banner events can be played without a real tap.
 */
package com.vivo.mobilesafeurl.ad;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lushi.juliang.baozoucaisheng.R;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.vivo.mobilesafeurl.ad.view.widget.HAdSpaceView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ad.config.GdtAdManager;
import ad.listener.BannerAdListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's ad space. */
public class AdSpaceViewTest extends AdAppTest {

    /**
     * The ad space on the cold-started main screen; tests read its byteAd, bannerView and
     * expressView fields directly.
     */
    private HAdSpaceView space;
    /**
     * Holds the shown ad view; while an ad is up the tests expect exactly one child here.
     */
    private FrameLayout adView;

    private void mainScreen() throws Exception {
        space = coldStart().get().findViewById(R.id.ad_space_view);
        adView = space.findViewById(R.id.view_ad_view);
        // Every test starts from a shown ad: byteAd is set and the container has its single child.
        await(() -> space.byteAd != null && adView.getChildCount() == 1);
    }

    private static void advance(int seconds) {
        // Runs the main-looper tasks that fall due within the given seconds, so posted reloads
        // fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void showsAndReportsCsjBannerThenGdtBannerAndNativeExpress() throws Exception {
        mainScreen();
        // Under the default source, the express ad's own view is the one placed in the container.
        assertSame(space.byteAd.getExpressAdView(), adView.getChildAt(0));
        await(() -> logged("1", "945715360", "3"));

        // With source "3", a reload swaps in a UnifiedBannerView, and only the first logged field
        // changes.
        space.adSource = "3";
        space.loadAd();
        await(() -> space.bannerView != null && adView.getChildAt(0) == space.bannerView);
        await(() -> logged("3", "945715360", "3"));
        // The landing page opening over the banner keeps it; closing the banner clears it.
        bannerListener(space.bannerView).onADOpenOverlay();
        assertSame(space.bannerView, adView.getChildAt(0));
        bannerListener(space.bannerView).onADClosed();
        assertNull(space.bannerView);
        assertEquals(0, adView.getChildCount());

        // adSource is still "3" here; type "1" makes the space fill the container with expressView
        // instead.
        space.adType = "1";
        space.loadAd();
        await(() -> space.expressView != null && adView.getChildAt(0) == space.expressView);
    }

    @Test
    public void gdtBannerEventsReachTheListenerUnderTheirOwnNames() throws Exception {
        final List<String> events = new ArrayList<>();
        final UnifiedBannerView[] banner = new UnifiedBannerView[1];
        // The app's listener has its own callback names; the SDK banner listener is driven below
        // to see which SDK events reach which callback.
        GdtAdManager.getInstance().loadBannerAD(Robolectric.buildActivity(Activity.class).setup().get(), "945715360", "0", new BannerAdListener() {
            @Override
            public void onAdLoaded(UnifiedBannerView ad) {
                (banner[0] = ad).loadAD();
            }

            @Override
            public void onAdReady() {
                events.add("ready");
            }

            @Override
            public void onBannerExposed() {
                events.add("exposed");
            }

            @Override
            public void onBannerClicked(View view, float x, float y) {
                events.add("clicked");
            }

            @Override
            public void onAdDismissed() {
                events.add("dismissed");
            }

            @Override
            public void onError(int code, String message) {
                events.add("error");
            }
        });
        // Runs the load and its posted callbacks; without this, banner[0] would still be null
        // below.
        idle();
        bannerListener(banner[0]).onADClicked();
        bannerListener(banner[0]).onADOpenOverlay();
        bannerListener(banner[0]).onADClosed();
        // onADOpenOverlay has no counterpart in the app's listener, so three SDK calls add only
        // "clicked" and "dismissed" after "ready".
        assertEquals(Arrays.asList("ready", "clicked", "dismissed"), events);
    }

    /** The SDK's listener of a banner, through which a test plays the user's taps. */
    private static UnifiedBannerADListener bannerListener(UnifiedBannerView banner) throws Exception {
        // Reads the field by its name "listener"; every test using this helper depends on that
        // field name in the SDK class.
        Field listenerField = UnifiedBannerView.class.getDeclaredField("listener");
        listenerField.setAccessible(true);
        return (UnifiedBannerADListener) listenerField.get(banner);
    }

    @Test
    public void reloadsAfterTheIntervalBut4006EndsRetriesAnd2001WaitsHalfAnHour() throws Exception {
        mainScreen();
        // refreshInterval is static, so both this 30 and the 1800 set later outlive the test.
        HAdSpaceView.refreshInterval = 30;
        space.adType = "1";
        space.loadAd();
        await(() -> adView.getChildAt(0) == space.byteAd.getExpressAdView());
        TTNativeExpressAd first = space.byteAd;
        // After exactly one interval, a new express ad has replaced the first one in the
        // container.
        advance(30);
        TTNativeExpressAd second = space.byteAd;
        assertNotSame(first, second);
        assertSame(second.getExpressAdView(), adView.getChildAt(0));

        // A 4006 error on the next reload stops reloading: even after the error is cleared and two
        // more intervals pass, the ad is still the second one.
        TTAdNative.setExpressError(4006, "no such slot");
        advance(30);
        TTAdNative.setExpressError(0, null);
        advance(60);
        assertSame(second, space.byteAd);

        // A 2001 error instead sets the static interval to 1800 seconds; the ad survives 1799
        // seconds and is replaced at second 1800.
        TTAdNative.setExpressError(2001, "too frequent");
        space.loadAd();
        idle();
        TTAdNative.setExpressError(0, null);
        assertEquals(1800, HAdSpaceView.refreshInterval);
        advance(1799);
        assertSame(second, space.byteAd);
        advance(1);
        assertNotSame(second, space.byteAd);
    }
}
