/*
 * Schedules an interstitial on a main-thread handler after a delay, then picks the ad manager from
 * the config's ad source and passes it a callback that shows the ad once it is ready. The shown
 * flag is the state the steps share. It is raised when the request is scheduled and lowered on
 * close, on error or for an unknown source. Callers can read isShown to avoid stacking a second
 * interstitial on a pending one.
 */
package ad.config;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilesafeurl.ad.entity.AdConfig;

import ad.listener.VideoAdCallback;
import app.util.Logger;

/**
 * 描述：插屏广告管理，按广告来源延时加载并展示插屏(全屏视频)广告
 */
public class InterstitialAdManager {

    /**
     * Volatile, so the double-checked creation in getInstance hands other threads a fully built
     * instance.
     */
    public volatile static InterstitialAdManager instance;

    /**
     * True from showCommonInterstitial until the ad closes or fails, so no second one is started
     * meanwhile.
     */
    public boolean shown = false;

    public Handler handler;

    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            synchronized (InterstitialAdManager.class) {
                if (instance == null) {
                    instance = new InterstitialAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Created on first use and bound to the main looper, so the delayed Runnable, and the load it
     * starts, run on the UI thread whichever thread called showCommonInterstitial.
     */
    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public boolean isShown() {
        return shown;
    }

    /**
     * Waits delayMs, then loads the interstitial of config's ad source and shows it on activity:
     * "1" through CsjAdManager's full-screen video, "5" through KsAdManager's. GdtAdManager has no
     * interstitial, so source "3" shows nothing.
     */
    public void showCommonInterstitial(long delayMs, final AdConfig config, final Activity activity, final String sceneId) {
        // Raised before the delay rather than when the ad appears, so isShown is already true for
        // the whole wait. This method does not consult the flag itself; the caller does that
        // through isShown.
        shown = true;
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAndShow(config, activity, sceneId);
            }
        }, delayMs);
    }

    public final void loadAndShow(AdConfig config, final Activity activity, String sceneId) {
        String adSource = config.getAd_source();
        Logger.debug("InterstitialAdManager", "loadAndShow-->adSource:" + adSource + ",adCode:" + config.getAd_code());
        // One callback serves both sources. KsAdManager signals readiness through onAdLoaded,
        // which here shows its cached full-screen ad with a null play config.
        VideoAdCallback callback = new VideoAdCallback() {
            @Override
            public void onAdLoaded() {
                // 快手插屏加载完成
                KsAdManager.getInstance().showFullScreenAd(null, activity);
            }

            @Override
            public void onVideoCached() {
                // 穿山甲全屏视频缓存完成
                CsjAdManager.getInstance().showFullScreenVideoAd(activity);
            }

            @Override
            public void onAdClose() {
                // Resetting on close and on error is what lets the next interstitial go ahead; if
                // neither callback arrives, isShown stays true.
                shown = false;
            }

            @Override
            public void onError(int code, String message) {
                Logger.debug("InterstitialAdManager", "onError-->code:" + code + ",message:" + message);
                shown = false;
            }
        };
        if ("1".equals(adSource)) {
            CsjAdManager.getInstance().loadFullScreenAd(activity, sceneId, config.getAd_code(), null, callback);
        } else if ("5".equals(adSource)) {
            KsAdManager.getInstance().loadFullScreenAd(config.getAd_code(), callback);
        } else {
            // Any other source ends at once: no load starts and no callback will ever fire, so the
            // flag has to be reset here.
            shown = false;
        }
    }
}
