/*
 * Decides whether each call should show a common interstitial or, on the second eligible call with
 * a ready splash, schedule a splash preload instead. showAd reads the ad type from AdStrategy and
 * skips when an interstitial is already shown or a reward was granted. Eligible calls are counted
 * in showCount, which is never reset here.
 */
package ad.config;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilesafeurl.ad.entity.AdConfig;

import splash.SplashPreloader;
import strategy.AdStrategy;

/**
 * 此类负责告诉外部应该进行那些广告的播放
 */
public class AdShowController {

    public volatile static AdShowController instance;

    /**
     * Counts calls that passed every check in showAd. Only the value 2 takes the splash branch, so
     * calls 1, 3, 4 and later each mark the strategy and show an interstitial.
     */
    public int showCount = 0;

    public ShowChecker checker;

    public Handler handler;

    public static AdShowController getInstance() {
        synchronized (AdShowController.class) {
            if (instance == null) {
                instance = new AdShowController();
            }
        }
        return instance;
    }

    /**
     * The handler is created once and bound to the looper of whichever thread first calls this, so
     * later delayed posts run on that thread.
     */
    public Handler getHandler() {
        if (handler == null) {
            // 以当前线程的looper建立
            handler = new Handler(Looper.myLooper());
        }
        return handler;
    }

    public ShowChecker getChecker() {
        return checker;
    }

    public void showAd(long delay, AdConfig config, Activity activity, String sceneId) {
        final int adType = AdStrategy.getInstance().getAdType();

        final InterstitialAdManager interstitialManager = InterstitialAdManager.getInstance();
        if (!interstitialManager.isShown() && !RewardVideoLauncher.getInstance().isRewarded()) {
            if (adType > 0) {
                showCount++;
                // With a ready splash on the second call, a preload runs 2000 ms later and no
                // interstitial is shown for that call.
                if (2 == showCount) {
                    if (SplashPreloader.getInstance().isReady()) {
                        getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // 开始开屏预加载
                                SplashPreloader.getInstance().preload();
                            }
                        }, 2000);
                    } else {
                        // 没有开屏广告
                        AdStrategy.getInstance().markShown();
                        interstitialManager.showCommonInterstitial(delay, config, activity, sceneId);
                    }
                } else {
                    AdStrategy.getInstance().markShown();
                    interstitialManager.showCommonInterstitial(delay, config, activity, sceneId);
                }
            }
        }
    }

    public interface ShowChecker {
        boolean isShowAllowed();
    }
}
