package com.vivo.mobilesafeurl.ad;

import android.os.Looper;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lushi.juliang.baozoucaisheng.R;
import com.vivo.mobilesafeurl.ad.view.widget.HAdSpaceView;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: the main screen's ad space. */
public class AdSpaceViewTest extends AdAppTest {

    private HAdSpaceView space;
    private FrameLayout adView;

    private void mainScreen() throws Exception {
        space = coldStart().get().findViewById(R.id.ad_space_view);
        adView = space.findViewById(R.id.view_ad_view);
        await(() -> space.byteAd != null && adView.getChildCount() == 1);
    }

    private static void advance(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void showsAndReportsCsjBannerThenGdtBannerAndNativeExpress() throws Exception {
        mainScreen();
        assertSame(space.byteAd.getExpressAdView(), adView.getChildAt(0));
        await(() -> logged("1", "945715360", "3"));

        space.adSource = "3";
        space.loadAd();
        await(() -> space.bannerView != null && adView.getChildAt(0) == space.bannerView);
        await(() -> logged("3", "945715360", "3"));

        space.adType = "1";
        space.loadAd();
        await(() -> space.expressView != null && adView.getChildAt(0) == space.expressView);
    }

    @Test
    public void reloadsAfterTheIntervalBut4006EndsRetriesAnd2001WaitsHalfAnHour() throws Exception {
        mainScreen();
        HAdSpaceView.refreshInterval = 30;
        space.adType = "1";
        space.loadAd();
        await(() -> adView.getChildAt(0) == space.byteAd.getExpressAdView());
        TTNativeExpressAd first = space.byteAd;
        advance(30);
        TTNativeExpressAd second = space.byteAd;
        assertNotSame(first, second);
        assertSame(second.getExpressAdView(), adView.getChildAt(0));

        TTAdNative.setExpressError(4006, "no such slot");
        advance(30);
        TTAdNative.setExpressError(0, null);
        advance(60);
        assertSame(second, space.byteAd);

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
