/*
 * Wraps the com.qq.e ad SDK classes SplashAD, RewardVideoAD, NativeExpressAD and
 * UnifiedBannerView. Splash and reward callbacks live on the singleton, where each call can
 * replace them, and the SDK listeners read those fields when an event fires, so events reach
 * whichever callback is current. An empty slot ID yields error 4 before any SDK object is built.
 * SDK events are logged, selected ones are sent to AdEventReporter with first argument 3, and all
 * are then translated into the app's own listener methods. Native and banner requests each get a
 * new inner loader that holds its own callback.
 */
package ad.config;

import ad.listener.BannerAdListener;
import ad.listener.NativeExpressAdListener;
import ad.listener.SplashAdListener;
import ad.listener.VideoAdCallback;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.util.AdError;
import com.vivo.mobilesafeurl.base.LibApplication;

import app.util.AdDisplayUtil;
import app.util.Logger;

import java.util.List;

/**
 * Singleton that holds one splash ad, one cached reward ad and their listeners at a time. Banner
 * and native requests use throwaway inner loaders.
 */
public final class GdtAdManager {
    /**
     * Set by initSdk through setAppId before the SDK starts. In this class it is read only for the
     * reward-load log line.
     */
    public String appId;
    /**
     * Shared by every splash request. The SplashAD listeners read this field at event time rather
     * than capturing the callback.
     */
    public SplashAdListener splashCallback;
    /**
     * Shared by every reward ad. It is replaced only by a non-null load callback or by
     * setRewardCallback, and nulled by reset.
     */
    public VideoAdCallback rewardCallback;
    /**
     * Assigned before loadAD, and nulled by onADClose of the same ad, by onError, or by reset.
     */
    public RewardVideoAD rewardVideoAD;
    /**
     * The most recent SplashAD built by showSplashAD. A call with an empty slot ID leaves the
     * previous one here.
     */
    public SplashAD splashAD;
    /**
     * volatile is required for the double-checked locking in getInstance. Without it another
     * thread could see a partly built instance.
     */
    public static volatile GdtAdManager instance = null;
    /**
     * Passed as the last SplashAD constructor argument on every showSplashAD call, so changing it
     * affects only later calls.
     */
    public int splashTimeout = 3000;

    public boolean hasRewardAd() {
        return this.rewardVideoAD != null;
    }

    /**
     * Drops the cached reward ad and its listener. Splash state is left as is.
     */
    public void reset() {
        // Afterwards a pending ad's events are still logged and reported, but none reach a
        // callback.
        this.rewardCallback = null;
        this.rewardVideoAD = null;
    }

    /**
     * With no cached ad, the listener gets code 8. If there is no listener either, the call does
     * nothing.
     */
    public void showRewardAd() {
        if (this.rewardVideoAD != null) {
            // Showing does not clear the field. Only that ad's own onADClose or onError, or reset,
            // do that.
            this.rewardVideoAD.showAD();
        } else if (this.rewardCallback != null) {
            this.rewardCallback.onError(8, "无内容");
        }
    }

    /**
     * Null until showSplashAD has run once with a non-empty slot ID.
     */
    public SplashAD getSplashAD() {
        return this.splashAD;
    }

    public void init(Context context) {
        if(!TextUtils.isEmpty("")) {
            String appId = "";
            initSdk(context, appId);
        }
    }

    public void initSdk(Context context, String appId) {
        // The id is stored before SDK init, so getAppId() returns the id the SDK was started with.
        setAppId(appId);
        GlobalSetting.setChannel(999);
        GDTADManager.getInstance().initWith(context, appId);
    }

    public GdtAdManager setAppId(String appId) {
        this.appId = appId;
        // Returns the static instance for chaining, which is this object when it was reached
        // through getInstance.
        return instance;
    }

    public String getAppId() {
        return this.appId;
    }


    /**
     * The first check skips locking once the instance exists. The second check stops two threads
     * that both passed the first from each creating one.
     */
    public static GdtAdManager getInstance() {
        if(instance == null) {
            synchronized(GdtAdManager.class) {
                if(instance == null) {
                    instance = new GdtAdManager();
                }
            }
        }

        return instance;
    }

    public GdtAdManager setSplashCallback(SplashAdListener callback) {
        this.splashCallback = callback;
        // Also returns the static instance. Unlike showSplashAD, null is stored as given.
        return instance;
    }



    public void showSplashAD(String adPosition, Activity activity, String spotId, ViewGroup container, SplashAdListener callback) {
        // Convenience form: the skip container is null, and everything else goes through
        // unchanged.
        showSplashAD(adPosition,null,activity, spotId, container, callback);
    }

    public void showSplashAD(String adPosition,View skipContainer, Activity activity, String spotId, ViewGroup container, SplashAdListener callback) {
        // The callback is kept on the singleton. Passing null reuses whatever listener an earlier
        // caller left there, and later events go to that listener.
        if(callback != null) {
            this.splashCallback = callback;
        }
        // Example: spotId "" sends onAdError(4, 无效的广告位ID) to the current splash listener and
        // returns without building anything, so splashAD and any earlier load stay as they were.
        if(TextUtils.isEmpty(spotId)) {
            if(this.splashCallback != null) {
                this.splashCallback.onAdError(4, "无效的广告位ID");
            }

        } else {
            // Every valid call builds a new SplashAD and overwrites the field, and adPosition and
            // spotId are captured for its reports. Its listener reads splashCallback when an event
            // fires. If a first call used A and a second used B, events still arriving from the
            // first splash go to B.
            splashAD = new SplashAD(activity, skipContainer,spotId, new SplashADListener() {
                public void onADClicked() {
                    Logger.log("TXADManager", "startLoadSplashAD-->onADClicked");
                    if(GdtAdManager.this.splashCallback != null) {
                        // The click is forwarded with a null view.
                        GdtAdManager.this.splashCallback.onAdClicked(null);
                    }

                }

                public void onADDismissed() {
                    Logger.log("TXADManager", "startLoadSplashAD-->onADDismissed");
                    if(GdtAdManager.this.splashCallback != null) {
                        // Dismissal is forwarded as onAdTimeOver, and the listener gets no
                        // separate close call.
                        GdtAdManager.this.splashCallback.onAdTimeOver();
                    }

                }

                public void onADExposure() {
                    // The fourth argument to the reporter differs per format in this class: "6"
                    // for splash, "4" for reward, "1" for native express and "3" for banner.
                    Logger.log("TXADManager", "startLoadSplashAD-->onADExposure");
                    //上报展示
                    AdEventReporter.getInstance().reportShow("3",adPosition,"6",spotId);
                    // onAdShow also gets a null view.
                    if(GdtAdManager.this.splashCallback != null) {
                        GdtAdManager.this.splashCallback.onAdShow(null);
                    }

                }

                // Only the load is reported here. The listener is not notified until present
                // (onSplashAdLoad) or exposure (onAdShow).
                public void onADLoaded(long expireTimestamp) {
                    // The expiry timestamp is only logged, and nothing here checks it before
                    // showing.
                    Logger.log("TXADManager", "onADLoaded-->l：" + expireTimestamp);

                    AdEventReporter.getInstance().reportLoad("3",adPosition,"6",spotId);
                }

                public void onADPresent() {
                    Logger.log("TXADManager", "startLoadSplashAD-->onADPresent");
                    // onAdShow follows once, on exposure.
                    if(GdtAdManager.this.splashCallback != null) {
                        GdtAdManager.this.splashCallback.onSplashAdLoad();
                    }

                }

                public void onADTick(long time) {
                    Logger.log("TXADManager", "startLoadSplashAD-->onADTick:" + time);
                    if(GdtAdManager.this.splashCallback != null) {
                        // Each countdown tick is passed through with the value the SDK gave.
                        GdtAdManager.this.splashCallback.onADTick(time);
                    }

                }

                public void onNoAD(AdError adError) {
                    Logger.log("TXADManager", "startLoadSplashAD-->onNoAD-->code:" + adError.getErrorCode() + ",message:" + adError.getErrorMsg());
                    if(GdtAdManager.this.splashCallback != null) {
                        // A no-ad result is forwarded but not sent to AdEventReporter, unlike
                        // loads and exposures.
                        GdtAdManager.this.splashCallback.onAdError(adError.getErrorCode(), adError.getErrorMsg());
                    }

                }
            }, this.splashTimeout);
            if(container != null) {
                // Only with a container does the ad fetch and show into it immediately.
                splashAD.fetchAndShowIn(container);
            }

            // preLoad() is always called, including right after fetchAndShowIn. With a null
            // container the splash is only preloaded, and the caller is expected to show it
            // through getSplashAD().
            splashAD.preLoad();
        }
    }

    public void setRewardCallback(VideoAdCallback callback) {
        // Accepts null, which leaves later reward events without a callback. The cached ad is
        // kept.
        this.rewardCallback = callback;
    }

    /**
     * This overload passes no callback, so it acts as a preload. It keeps an already cached ad
     * instead of replacing it.
     */
    public void loadRewardAD(Context context, String spotId, String rewardName,String adPosition) {
        this.loadRewardAD(context, spotId, rewardName,adPosition, null);
    }

    /**
     * Example: a call with callback A builds ad X and stores A. A later callback-less call finds X
     * cached, keeps A and returns. A call with callback B then builds Y, and X's later onADClose
     * sees the field holding Y and leaves it, while both ads now report to B.
     */
    public void loadRewardAD(Context context, String spotId, String rewardName,String adPosition, VideoAdCallback callback) {
        Logger.logDebug("TXADManager", "startLoadRewardAD-->codeid" + spotId);
        // Set before the ID check, so the invalid-ID error reaches the new callback.
        if(callback != null) {
            this.rewardCallback = callback;
        }

        // Code 4 is the empty-slot-ID error used by every loader in this class.
        if(TextUtils.isEmpty(spotId)) {
            if(this.rewardCallback != null) {
                this.rewardCallback.onError(4, "无效的广告位ID");
            }

        } else {
            if(TextUtils.isEmpty(rewardName)) {
                // This default is the name that onReward later hands to the callback.
                rewardName = "看视频送会员";
            }

            // A call without a callback reuses a cached ad and loads nothing new. Passing a
            // callback always builds a new RewardVideoAD, which replaces any cached one.
            if(callback == null && this.hasRewardAd()) {
                Logger.log("TXADManager", "loadRewardVideoAD-->缓存广告已存在");
            } else {
                // The log shows the app ID stored by initSdk, or null if initSdk never ran.
                Logger.log("TXADManager", "loadRewardVideoAD-->APP_ID:" + this.getAppId() + ",CODE_ID:" + spotId + ",rewardName:" + rewardName);
                // rewardName is reassigned above, so the anonymous listener needs this separate
                // final copy to capture.
                final String finalRewardName = rewardName;
                // A one-element array lets the listener, which is built inside the constructor
                // call, refer to its own ad, which exists only once that call returns. onADClose
                // compares the field against it.
                final RewardVideoAD[] thisAd = new RewardVideoAD[1];
                // The field is assigned before loadAD(), so hasRewardAd() is already true while
                // the request is still pending, not only after onADLoad.
                this.rewardVideoAD = thisAd[0] = new RewardVideoAD(context, spotId, new RewardVideoADListener() {
                    public void onADClick() {
                        Logger.log("TXADManager", "loadRewardVideoAD-->onADClick-->");
                        if(GdtAdManager.this.rewardCallback != null) {
                            GdtAdManager.this.rewardCallback.onAdClick();
                        }

                    }

                    // Exposure is neither reported nor forwarded. The show report comes from
                    // onADShow.
                    public void onADExpose() {
                    }

                    public void onADClose() {
                        // Clearing the cached ad on close lets the next callback-less loadRewardAD
                        // fetch a fresh one. It also makes showRewardAd report code 8 instead of
                        // replaying a used ad. An ad loaded since then stays.
                        if(GdtAdManager.this.rewardVideoAD == thisAd[0]) {
                            GdtAdManager.this.rewardVideoAD = null;
                        }
                        Logger.log("TXADManager", "loadRewardVideoAD-->onADClose-->");
                        if(GdtAdManager.this.rewardCallback != null) {
                            // The close is forwarded after the cached ad is cleared, so a callback
                            // that reloads from onAdClose without a callback gets a fresh request.
                            GdtAdManager.this.rewardCallback.onAdClose();
                        }

                    }

                    // Only reported. The callback hears nothing here, only from later events such
                    // as onVideoCached or onADShow.
                    public void onADLoad() {
                        Logger.log("TXADManager", "loadRewardVideoAD-->onADLoad-->");
                        //上报请求
                        AdEventReporter.getInstance().reportLoad("3",adPosition,"4",spotId);
                    }

                    public void onADShow() {
                        Logger.log("TXADManager", "loadRewardVideoAD-->onADShow-->");
                        //上报展示
                        AdEventReporter.getInstance().reportShow("3",adPosition,"4",spotId);
                        if(GdtAdManager.this.rewardCallback != null) {
                            GdtAdManager.this.rewardCallback.onAdShow();
                        }

                    }

                    // Errors use reportErrorCode with the application context instead of
                    // reportLoad or reportShow, and are reported before the log line and the
                    // clearing below.
                    public void onError(AdError adError) {
                        //上报错误
                        AdEventReporter.getInstance().reportErrorCode(LibApplication.getInstance().getApplicationContext(),spotId,adError.getErrorCode(),adError.getErrorMsg(),adPosition);
                        Logger.log("TXADManager", "loadRewardVideoAD-->onError->code:" + adError.getErrorCode() + ",message:" + adError.getErrorMsg());
                        // The same clearing happens on error, so a failed load is not kept as a
                        // cached ad.
                        GdtAdManager.this.rewardVideoAD = null;
                        if(GdtAdManager.this.rewardCallback != null) {
                            // Forwarded after the field is cleared, so a retry from onError sends
                            // a new request.
                            GdtAdManager.this.rewardCallback.onError(adError.getErrorCode(), adError.getErrorMsg());
                        }

                    }

                    public void onReward() {
                        Logger.log("TXADManager", "loadRewardVideoAD-->onReward-->");
                        if(GdtAdManager.this.rewardCallback != null) {
                            // Every reward is reported as valid with a fixed amount of 100. The
                            // name is the one passed in, or the default set above when it was
                            // empty.
                            GdtAdManager.this.rewardCallback.onReward(true, 100, finalRewardName);
                        }

                    }

                    public void onVideoCached() {
                        Logger.log("TXADManager", "onVideoCached-->onVideoCached-->");
                        if(GdtAdManager.this.rewardCallback != null) {
                            GdtAdManager.this.rewardCallback.onVideoCached();
                        }

                    }

                    public void onVideoComplete() {
                        Logger.log("TXADManager", "loadRewardVideoAD-->onVideoComplete-->");
                        if(GdtAdManager.this.rewardCallback != null) {
                            GdtAdManager.this.rewardCallback.onVideoComplete();
                        }

                    }
                });
                // loadAD runs on the field just assigned, which is the same object as thisAd[0].
                this.rewardVideoAD.loadAD();
            }
        }
    }

    public void loadBannerAD(Activity activity, String spotId,String adPosition, BannerAdListener callback) {
        // With a null callback nothing is created, because the banner view is delivered only
        // through the callback.
        if(callback == null) {
        } else if(TextUtils.isEmpty(spotId)) {
            // Error 4 goes straight to the callback, which is known to be non-null here.
            callback.onError(4, "无效的广告位ID");

        } else {
            // A new loader per call holds this callback, so banners loaded at the same time do not
            // share one.
            new BannerLoader().showBanner(activity, spotId,adPosition, callback);
        }
    }

    public void loadNativeExpressAD(Activity activity, String spotId,String adPosition, NativeExpressAdListener callback) {
        // Delegates with adCount 1, which then takes the default width from AdDisplayUtil.
        this.loadNativeExpressAD(activity, spotId,adPosition, 1, callback);
    }

    /**
     * The default width comes from AdDisplayUtil's express width and is given in dp.
     */
    public void loadNativeExpressAD(Activity activity, String spotId,String adPosition, int adCount, NativeExpressAdListener callback) {
        this.loadNativeExpressAD(activity, spotId,adPosition, adCount, AdDisplayUtil.getInstance().getExpressWidth(), callback);
    }

    public void loadNativeExpressAD(Activity activity, String spotId,String adPosition, int adCount, float width, NativeExpressAdListener callback) {
        // Same validation as the other loaders: error 4 when the ID is empty, and nothing is
        // built.
        if (TextUtils.isEmpty(spotId)) {
            if (callback != null) {
                callback.onError(4, "无效的广告位ID");
            }

        } else {
            // The width is still in dp here, and the loader converts it.
            new NativeExpressLoader().loadNativeExpress(activity, spotId,adPosition, adCount, width, callback);
        }
    }

    /**
     * A new loader is created per call, so each native request keeps its own listener. Concurrent
     * loads do not overwrite one another, unlike splash and reward.
     */
    public class NativeExpressLoader {
        /**
         * Stays null when no callback is given. Events are then only logged and reported.
         */
        public NativeExpressAdListener listener;

        public NativeExpressLoader() {
        }

        public void loadNativeExpress(Activity activity, final String spotId, final String adPosition, int adCount, float width, final NativeExpressAdListener callback) {
            if (null != callback) {
                this.listener = callback;
            }
            // The width comes in dp and is converted to pixels for ADSize. The height of -2 is
            // passed through unchanged to the SDK.
            ADSize adSize = new ADSize(AdDisplayUtil.getInstance().dpToPx(width), -2);
            // adPosition and spotId are captured, so every report from this request names them.
            NativeExpressAD nativeExpressAD = new NativeExpressAD(activity, adSize, spotId, new NativeExpressAD.NativeExpressADListener() {
                public void onADClicked(NativeExpressADView view) {
                    Logger.log("TXADManager", "loadNativeExpressAD-->onADClicked-->");
                    if (NativeExpressLoader.this.listener != null) {
                        // Clicks pass the root view with zero coordinates, and no report is sent.
                        NativeExpressLoader.this.listener.onAdClick(view.getRootView(), 0.0F, 0.0F);
                    }

                }

                // Overlay open and close events are only logged.
                public void onADCloseOverlay(NativeExpressADView view) {
                    Logger.log("TXADManager", "loadNativeExpressAD-->onADCloseOverlay-->");
                }

                public void onADClosed(NativeExpressADView view) {
                    Logger.log("TXADManager", "loadNativeExpressAD-->onADClosed-->");
                    if (NativeExpressLoader.this.listener != null) {
                        // Close passes the root view and sends no report.
                        NativeExpressLoader.this.listener.onAdClose(view.getRootView());
                    }

                }

                public void onADExposure(NativeExpressADView view) {
                    Logger.log("TXADManager", "loadNativeExpressAD-->onADExposure-->");
                        //上报展示
                    AdEventReporter.getInstance().reportShow("3",adPosition,"1",spotId);
                    // Exposure is reported with type 1 before the listener hears of it.
                    if (NativeExpressLoader.this.listener != null) {
                        NativeExpressLoader.this.listener.onAdShow(view.getRootView());
                    }

                }

                public void onADLeftApplication(NativeExpressADView view) {
                    Logger.log("TXADManager", "loadNativeExpressAD-->onADLeftApplication-->");
                }

                public void onADLoaded(List<NativeExpressADView> views) {
                    // Only a null list is rejected here. An empty list is still reported as loaded
                    // and passed to the listener.
                    if (views == null) {
                        if (GdtAdManager.this.splashCallback != null) {
                            GdtAdManager.this.splashCallback.onAdError(7, "广告无效,为空");
                        }

                    } else {

                        // Loads are reported before the listener gets the views.
                        AdEventReporter.getInstance().reportLoad("3",adPosition,"1",spotId);
                        Logger.log("TXADManager", "loadNativeExpressAD-->onADLoaded-->");
                        if (NativeExpressLoader.this.listener != null) {
                            NativeExpressLoader.this.listener.onNativeExpressLoad(views);
                        }

                    }
                }

                public void onADOpenOverlay(NativeExpressADView view) {
                    Logger.log("TXADManager", "loadNativeExpressAD-->onADOpenOverlay-->");
                }

                public void onNoAD(AdError error) {
                    Logger.log("TXADManager", "loadNativeExpressAD-->onNoAD-->");
                    // No-ad results are forwarded without a report to AdEventReporter.
                    if (NativeExpressLoader.this.listener != null) {
                        NativeExpressLoader.this.listener.onError(error.getErrorCode(), error.getErrorMsg());
                    }

                }

                public void onRenderFail(NativeExpressADView view) {
                    Logger.log("TXADManager", "loadNativeExpressAD-->onRenderFail-->");
                    //上报渲染失败
                    AdEventReporter.getInstance().reportReward("3",adPosition,"1",spotId,"渲染失败","0");
                    // Render failure reaches the listener as onAdEvent with the message 渲染失败 and
                    // 0.
                    if (NativeExpressLoader.this.listener != null) {
                        NativeExpressLoader.this.listener.onAdEvent(view.getRootView(), "渲染失败", 0);
                    }

                }

                public void onRenderSuccess(NativeExpressADView view) {
                    Logger.log("TXADManager", "loadNativeExpressAD-->onRenderSuccess-->");
                    if (NativeExpressLoader.this.listener != null) {
                        // The size reported back is the rendered view's pixel size converted to
                        // dp, so it is in the same unit as the requested width.
                        NativeExpressLoader.this.listener.onAdRenderSuccess(view.getRootView(), AdDisplayUtil.getInstance().pxToDp(view.getWidth()), AdDisplayUtil.getInstance().pxToDp(view.getHeight()));
                    }

                }
            });
            // Video options are set on the loader before loadAD(adCount), so they apply to every
            // view this request returns.
            nativeExpressAD.setVideoOption((new VideoOption.Builder()).setAutoPlayPolicy(0).setAutoPlayMuted(true).build());
            // Called after setVideoOption and before loadAD, so both settings are in place for the
            // request.
            nativeExpressAD.setVideoPlayPolicy(1);
            // adCount is 1 when the shorter overload is used.
            nativeExpressAD.loadAD(adCount);
        }
    }

    /**
     * Like the native loader, this is created per call and holds its own callback.
     */
    public class BannerLoader {
        /**
         * Assigned from the showBanner argument. loadBannerAD never passes null here.
         */
        public BannerAdListener callback;

        public BannerLoader() {
        }

        public void showBanner(Activity activity, final String spotId, final String adPosition, final BannerAdListener callback) {
            this.callback = callback;
            UnifiedBannerView banner = new UnifiedBannerView(activity, spotId, new UnifiedBannerADListener() {
                public void onADClicked() {
                    Logger.log("TXADManager", "loadBannerAD-->onADClicked-->");
                    if (BannerLoader.this.callback != null) {
                        // Clicks carry a null view and zero coordinates.
                        BannerLoader.this.callback.onBannerClicked(null, 0.0F, 0.0F);
                    }

                }

                public void onADCloseOverlay() {
                    Logger.log("TXADManager", "loadBannerAD-->onADCloseOverlay-->");
                    if (BannerLoader.this.callback != null) {
                        // Closing the overlay calls onAdReady, the same method onADReceive calls.
                        BannerLoader.this.callback.onAdReady();
                    }

                }

                public void onADClosed() {
                    Logger.log("TXADManager", "loadBannerAD-->onADClosed-->");
                    if (BannerLoader.this.callback != null) {
                        // Close is forwarded as onAdDismissed.
                        BannerLoader.this.callback.onAdDismissed();
                    }

                }

                public void onADExposure() {
                    Logger.log("TXADManager", "loadBannerAD-->onADExposure-->");
                    //上报展示
                    AdEventReporter.getInstance().reportShow("3",adPosition,"3",spotId);
                    if (BannerLoader.this.callback != null) {
                        // Exposure is reported with type 3 and forwarded as onAdRenderSuccess with
                        // a null view.
                        BannerLoader.this.callback.onAdRenderSuccess(null);
                    }

                }

                public void onADLeftApplication() {
                    Logger.log("TXADManager", "loadBannerAD-->onADLeftApplication-->");
                }

                public void onADOpenOverlay() {
                    Logger.log("TXADManager", "loadBannerAD-->onADOpenOverlay-->");
                    if (BannerLoader.this.callback != null) {
                        // Opening the overlay is forwarded as onAdShow with a null view.
                        BannerLoader.this.callback.onAdShow(null);
                    }

                }

                public void onADReceive() {
                    Logger.log("TXADManager", "loadBannerAD-->onADReceive-->");
                    //上报加载
                    AdEventReporter.getInstance().reportLoad("3",adPosition,"3",spotId);
                    // Receipt is reported as a load with type 3, then forwarded as onAdReady.
                    if (BannerLoader.this.callback != null) {
                        BannerLoader.this.callback.onAdReady();
                    }

                }

                public void onNoAD(AdError error) {
                    Logger.log("TXADManager", "loadBannerAD-->onNoAD-->code:" + error.getErrorCode() + ",message:" + error.getErrorMsg());
                    if (BannerLoader.this.callback != null) {
                        // A no-ad result is forwarded without a report.
                        BannerLoader.this.callback.onError(error.getErrorCode(), error.getErrorMsg());
                    }

                }
            });
            // onAdLoaded hands out the banner view right after it is built, before onADReceive or
            // onNoAD. The caller gets the view even if no ad ever arrives.
            if (this.callback != null) {
                this.callback.onAdLoaded(banner);
            }

        }
    }
}
