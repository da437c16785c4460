/*
 * Wraps KsAdSDK for splash, reward video, full-screen video and feed ads. Each load builds a
 * KsScene from the code id converted by AdIdUtils and sends it through the SDK load manager. It
 * forwards the SDK results to the app's listener interfaces and reports load, show and error
 * events through AdEventReporter. Reward and full-screen ads are cached in fields between load and
 * show: a load fills the field and calls onAdLoaded, a show plays the ad if it is still enabled,
 * and dismissal or errors empty the field again. Feed ads are not cached and go straight to their
 * own listener.
 */
package ad.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.SdkConfig;
import com.vivo.mobilesafeurl.base.LibApplication;

import java.util.List;

import utils.AdIdUtils;
import app.util.Logger;

/**
 * Holds one loaded ad and one callback per format. Each load call that passes a listener replaces
 * the stored callback, so callbacks of a request still in flight go to whichever listener was set
 * last.
 */
public class KsAdManager {
    /**
     * The ad and listener fields live on this one instance, so every screen shares a single cached
     * ad and a single listener per format.
     */
    public static volatile KsAdManager instance;

    //开屏广告
    public KsSplashScreenAd splashAd;
    public ad.listener.SplashAdListener splashListener;
    //激励广告
    public KsRewardVideoAd rewardAd;
    public ad.listener.VideoAdCallback rewardListener;
    //插屏广告
    public KsFullScreenVideoAd fullScreenAd;
    public ad.listener.VideoAdCallback fullScreenListener;

    static {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // 判读版本是否在7.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            String type = "application/vnd.android.package-archive";
            intent.setDataAndType(null, type);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    /**
     * Lazily creates the shared instance under the class lock, so every caller works on the same
     * ad and listener fields.
     */
    public static KsAdManager getInstance() {
        // Locks on every call, not only the first, so creation happens at most once without a
        // separate volatile check outside the lock.
        synchronized (KsAdManager.class) {
            if (instance == null) {
                instance = new KsAdManager();
            }
            return instance;
        }
    }


    /**
     * 初始化广告SDK
     */
    public void init(Context context) {
        String appId = "";
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        initSdk(context, appId);
    }

    /**
     * Builds the SDK config from the given app id, a fixed app name, download notifications turned
     * on and debug mode turned on, then initialises KsAdSDK with the context.
     */
    public void initSdk(Context context, String appId) {
        //配置初始化信息
        SdkConfig sdkConfig = new SdkConfig.Builder()
                .appId(appId)
                .appName("暴走财神")
                .showNotification(true) // 是否展示下载时通知栏
                .debug(true) // 是否开启debug，release包需要关闭
                .build();
        KsAdSDK.init(context,
                sdkConfig);
    }

    /**
     * 开屏广告
     *
     * @param codeId   广告位Id
     * @param listener ad.listener.SplashAdListener
     * @param adPosition 上报用的编号
     */
    public void loadSplashAd(final String adPosition, final String codeId, final ViewGroup container,
                             final ad.listener.SplashAdListener listener) {
        // Error code 0 means the app id is missing. Codes 4 and 5 below mean an empty code id and
        // a null container.
        String sdkAppId = "";
        if (TextUtils.isEmpty(sdkAppId)) {
            if (null != listener) {
                listener.onAdError(0, "APP_ID为空");
            }
            return;
        }
        try {
            // A null listener keeps the previous splashListener. It is assigned before the checks
            // so that the errors below still reach the earlier listener.
            if (null != listener) {
                splashListener = listener;
            }
            if (TextUtils.isEmpty(codeId)) {
                if (null != splashListener) {
                    splashListener.onAdError(4, "无效ID");
                }
                return;
            }
            if (container == null) {
                if (null != splashListener) {
                    splashListener.onAdError(5, "无效父容器");
                }
                return;
            }
            // The scene is keyed by AdIdUtils.toPosId(codeId), while the log lines and reports
            // below still use the raw codeId.
            KsScene scene = new KsScene.Builder(AdIdUtils.getInstance().toPosId(codeId)).build();
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                @Override
                public void onError(int code, String msg) {
                    Logger.i("ksAD", codeId + " 请求失败" + code + msg);
                    // Failures are reported with the caller's adPosition and the same fixed source
                    // and type values that the load report below uses.
                    AdEventReporter.getInstance().reportError("5", adPosition, "6", codeId, code + "", msg);
                    if (null != splashListener) {
                        splashListener.onAdError(code, msg);
                    }
                }

                @Override
                public void onSplashScreenAdLoad(@NonNull KsSplashScreenAd ad) {
                    Logger.i("ksAD", " 成功");
                    AdEventReporter.getInstance().reportLoad("5", adPosition, "6", codeId);
                    // With a listener, the ad goes straight to it and splashAd is left untouched.
                    // Without one, the ad is parked in splashAd for getSplashAd.
                    if (ad != null) {
                        if (null != splashListener) {
                            splashListener.onSplashScreenAdLoad(codeId, ad);
                        } else {
                            splashAd = ad;
                        }
                    }
                }
            });
        } catch (Throwable tb) {
            // Exceptions thrown while building or sending the request end the load as an error.
            tb.printStackTrace();
            if (null != splashListener) {
                splashListener.onAdError(-1, "请求异常");
            }
        }
    }

    /**
     * 返回未交给监听器的开屏广告
     */
    public KsSplashScreenAd getSplashAd() {
        return splashAd;
    }

    /**
     * Setting a listener here does not deliver an ad that is already parked; read that one through
     * getSplashAd.
     */
    public void setSplashListener(ad.listener.SplashAdListener listener) {
        splashListener = listener;
    }


    /**
     * 请求激励视频广告
     */
    public void loadRewardAd(final String codeId, ad.listener.VideoAdCallback callback, final String adPosition) {
        String sdkAppId = "";
        if (TextUtils.isEmpty(sdkAppId)) {
            if (null != callback) {
                callback.onError(0, "APP_ID为空");
            }
            return;
        }
        try {
            // As with the splash ad, a null callback keeps the previous rewardListener.
            if (null != callback) {
                rewardListener = callback;
            }
            Logger.i("KSADManager", "startLoadRewardAD-->codeid" + codeId);
            // A cached ad skips the request and reports onAdLoaded at once. It is not checked with
            // isAdEnable here; showRewardVideo does that.
            if (null == rewardAd) {
                // A request goes out only when the slot is empty. codeId is captured by this
                // request's callbacks, so a cached ad reused by a later call still reports its
                // show under the code id that first loaded it.
                KsScene scene = new KsScene.Builder(AdIdUtils.getInstance().toPosId(codeId)).build();
                KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        Logger.i("KSADManager", "startLoadRewardAD-->请求失败" + code + msg);
                        // Load errors are reported with the application context and the caller's
                        // adPosition. The load and show reports further down use fixed values and
                        // never use adPosition.
                        AdEventReporter.getInstance().reportErrorCode(LibApplication.getInstance().getApplicationContext(),
                                codeId, code, msg, adPosition);
                        // Clearing here lets the next loadRewardAd send a fresh request instead of
                        // reusing a failed ad.
                        rewardAd = null;
                        // The slot is cleared before the listener hears the error, so a retry
                        // started from inside onError sends a new request instead of taking the
                        // cached path.
                        if (null != rewardListener) {
                            rewardListener.onError(code, msg);
                        }
                    }

                    @Override
                    public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> adList) {
                        // The load is counted before the list is checked, so an empty result is
                        // still reported as a load.
                        AdEventReporter.getInstance().reportLoad("5", "9",
                                "4", codeId);
                        // A null or empty list triggers no callback at all. From a non-empty list
                        // only the first ad is kept.
                        if (adList != null && adList.size() > 0) {
                            rewardAd = adList.get(0);
                            // The interaction listener is attached before onAdLoaded, so a caller
                            // that shows the ad from that callback already receives play events.
                            rewardAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                                @Override
                                public void onAdClicked() {
                                    Logger.d("KSADManager", "loadRewardVideoAD-->onAdClicked-->");
                                    if (null != rewardListener) {
                                        rewardListener.onAdClick();
                                    }
                                }

                                // Dismissal drops the shown ad, as a load error, a play error or
                                // clearRewardAds do, so the next load requests a new one.
                                @Override
                                public void onPageDismiss() {
                                    Logger.d("KSADManager", "loadRewardVideoAD-->onPageDismiss-->");
                                    rewardAd = null;
                                    if (null != rewardListener) {
                                        rewardListener.onAdClose();
                                    }
                                }

                                @Override
                                public void onVideoPlayError(int code, int extra) {
                                    Logger.d("KSADManager", "loadRewardVideoAD-->onError->code:" + code
                                            + ",error:" + extra);
                                    rewardAd = null;
                                    if (null != rewardListener) {
                                        // Play errors carry the SDK code with an empty message;
                                        // extra appears only in the log.
                                        rewardListener.onError(code, "");
                                    }
                                }

                                @Override
                                public void onVideoPlayEnd() {
                                    // End of playback only forwards onVideoComplete. The ad stays
                                    // cached until dismissal, and the reward is signalled
                                    // separately through onRewardVerify.
                                    Logger.d("KSADManager", "loadRewardVideoAD-->onVideoComplete-->");
                                    if (null != rewardListener) {
                                        rewardListener.onVideoComplete();
                                    }
                                }

                                @Override
                                public void onVideoPlayStart() {
                                    Logger.d("KSADManager", "loadRewardVideoAD-->onVideoPlayStart-->");
                                    // The show is counted when playback starts, not when
                                    // showRewardVideo is called, so a show call that never starts
                                    // playing is not reported.
                                    AdEventReporter.getInstance().reportShow("5", "9",
                                            "4", codeId);
                                    if (null != rewardListener) {
                                        rewardListener.onVideoStart();
                                    }
                                }

                                @Override

                                public void onRewardVerify() {
                                    Logger.d("KSADManager", "loadRewardVideoAD-->onRewardVerify-->");
                                    if (null != rewardListener) {
                                        // Reports the fixed values true, 100 and an empty string.
                                        rewardListener.onRewardVerify(true, 100, "");
                                    }
                                }
                            });
                            Logger.i("KSADManager", "onRewardVideoAdLoad-->请求成功");
                            if (null != rewardListener) {
                                rewardListener.onAdLoaded();
                            }
                        }
                    }
                });
            } else {
                // On the cached path, onAdLoaded fires synchronously inside this call, before
                // loadRewardAd returns. On the request path it comes from the SDK callback
                // instead.
                if (null != rewardListener) {
                    rewardListener.onAdLoaded();
                }
            }
        } catch (Throwable tb) {
            // Any throwable from building the scene or sending the request is only printed. Unlike
            // loadSplashAd, no listener is told, so a caller waiting for onAdLoaded or onError
            // receives neither.
            tb.printStackTrace();
        }
    }

    /**
     * Replaces the target for future loads and also for the cached ad's play events, because the
     * interaction listener reads rewardListener each time an event fires.
     */
    public void setRewardListener(ad.listener.VideoAdCallback listener) {
        rewardListener = listener;
    }


    /**
     * 展示激励视频广告
     */
    public void showRewardVideo(KsVideoPlayConfig config, Activity activity) {
        // Falls back to onError(0, "无内容") when nothing is cached or the cached ad is no longer
        // enabled.
        if (rewardAd != null && rewardAd.isAdEnable()) {
            // From here on, the interaction listener attached at load time delivers the start,
            // end, reward, click and dismiss events.
            rewardAd.showRewardVideoAd(activity, config);
        } else {
            if (null != rewardListener) {
                rewardListener.onError(0, "无内容");
            }
        }
    }

    public boolean isRewardAdReady() {
        // Uses the same test as showRewardVideo, so true here means a show call will play the ad
        // rather than report onError.
        return rewardAd != null && rewardAd.isAdEnable();
    }

    /**
     * Drops the listener too, so later SDK callbacks from an ad still on screen reach no one.
     */
    public void clearRewardAds() {
        rewardAd = null;
        rewardListener = null;
    }


    /**
     * 请求插屏广告
     */
    public void loadFullScreenAd(final String codeId, ad.listener.VideoAdCallback callback) {
        String appId = "";
        if (TextUtils.isEmpty(appId)) {
            if (null != callback) {
                callback.onError(0, "APP_ID为空");
            }
            return;
        }
        try {
            // A null callback keeps the previous fullScreenListener.
            if (null != callback) {
                fullScreenListener = callback;
            }
            Logger.d("KSADManager", "startLoadFullVideo-->codeid-->" + codeId + ",AD:" + fullScreenAd);
            // A cached ad is reused without a request and reported through onAdLoaded at once.
            if (null == fullScreenAd) {
                // Same cache rule as the reward ad: only an empty slot sends a request, and the
                // captured codeId labels every later show report for this ad.
                KsScene scene = new KsScene.Builder(AdIdUtils.getInstance().toPosId(codeId)).build();
                KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        Logger.d("KSADManager", "onFullScreenVideoAdLoad-->onError:" + code + ",msg:" + msg);
                        // Clears the slot on a failed request. Unlike the reward path, no error
                        // event goes to AdEventReporter here.
                        fullScreenAd = null;
                        if (null != fullScreenListener) {
                            fullScreenListener.onError(code, msg);
                        }
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> adList) {
                        Logger.d("KSADManager", "onFullScreenVideoAdLoad-->adList:" + (adList == null ? 0 : adList.size()));
                        // Counted before the list is checked, as with reward ads, so an empty
                        // result still reports a load.
                        AdEventReporter.getInstance().reportLoad("5", "9",
                                "5", codeId);
                        if (adList != null && adList.size() > 0) {
                            // Only the first ad is kept. A null or empty list triggers no
                            // callback.
                            fullScreenAd = adList.get(0);

                            // 先设置listener接口，再进行数据获取等操作
                            fullScreenAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                                @Override
                                //视频广告播放完毕
                                public void onVideoPlayEnd() {
                                    Logger.d("KSADManager", "startLoadFullVideo-->onVideoPlayEnd-->");
                                    if (null != fullScreenListener) {
                                        fullScreenListener.onVideoComplete();
                                    }
                                }

                                @Override
                                public void onVideoPlayError(int code, int extra) {
                                    Logger.d("KSADManager", "startLoadFullVideo-->onError->code:" + code
                                            + ",error:" + extra);
                                    // A play error empties the slot so the next loadFullScreenAd
                                    // requests a fresh ad, and the listener receives the code with
                                    // an empty message.
                                    fullScreenAd = null;
                                    if (null != fullScreenListener) {
                                        fullScreenListener.onError(code, "");
                                    }
                                }

                                @Override
                                public void onVideoPlayStart() {
                                    AdEventReporter.getInstance().reportShow("5", "9",
                                            "5", codeId);
                                    Logger.d("KSADManager", "loadRewardVideoAD-->onVideoPlayStart-->");
                                    if (null != fullScreenListener) {
                                        fullScreenListener.onVideoStart();
                                    }
                                }

                                @Override
                                public void onSkippedVideo() {
                                    Logger.d("KSADManager", "startLoadFullVideo-->onSkippedVideo-->");
                                    if (null != fullScreenListener) {
                                        // Skipping only forwards onSkippedVideo. The ad stays
                                        // cached until onPageDismiss clears it.
                                        fullScreenListener.onSkippedVideo();
                                    }
                                }

                                @Override
                                public void onAdClicked() {
                                    Logger.d("KSADManager", "startLoadFullVideo-->onAdClicked-->");
                                    if (null != fullScreenListener) {
                                        fullScreenListener.onAdClick();
                                    }
                                }

                                @Override
                                public void onPageDismiss() {
                                    Logger.d("KSADManager", "startLoadFullVideo-->onPageDismiss-->");
                                    // As with the reward ad, dismissal drops the full-screen ad, so
                                    // the next load requests a new one.
                                    fullScreenAd = null;
                                    if (null != fullScreenListener) {
                                        fullScreenListener.onAdClose();
                                    }
                                }

                            });
                            Logger.d("KSADManager", "onFullScreenVideoAdLoad-->请求成功:");
                            if (null != fullScreenListener) {
                                // InterstitialAdManager's callback calls showFullScreenAd from
                                // this onAdLoaded, which is why the interaction listener has to be
                                // attached just above.
                                fullScreenListener.onAdLoaded();
                            }
                        }
                    }
                });
            } else {
                // Reusing a cached ad calls onAdLoaded synchronously. With InterstitialAdManager's
                // callback, this means showFullScreenAd runs inside this load call.
                if (null != fullScreenListener) {
                    fullScreenListener.onAdLoaded();
                }
            }
        } catch (Throwable tb) {
            // As in loadRewardAd, a throwable here is only printed and the listener hears nothing.
            tb.printStackTrace();
        }
    }

    public void setFullScreenListener(ad.listener.VideoAdCallback listener) {
        // Takes effect immediately for the cached ad's play events, because every callback above
        // reads fullScreenListener when it fires.
        fullScreenListener = listener;
    }

    /**
     * 展示插屏广告
     */
    public void showFullScreenAd(KsVideoPlayConfig config, Activity activity) {
        // Plays only if the SDK still reports the cached ad as enabled. Otherwise the current
        // fullScreenListener receives onError with code 0.
        if (fullScreenAd != null && fullScreenAd.isAdEnable()) {
            fullScreenAd.showFullScreenVideoAd(activity, config);
        } else {
            if (null != fullScreenListener) {
                fullScreenListener.onError(0, "无内容");
            }
        }
    }

    public boolean isFullScreenAdReady() {
        // Uses the same test as showFullScreenAd, so a true result means a show will play the ad.
        return fullScreenAd != null && fullScreenAd.isAdEnable();
    }

    public void clearFullScreenAds() {
        // Also drops the listener. A later close or error from an ad already on screen then
        // reaches no callback, so InterstitialAdManager's shown flag would not be reset by it.
        fullScreenAd = null;
        fullScreenListener = null;
    }


    /**
     * 信息流广告请求
     */
    public void loadFeedAd(final String codeId, int adCount, final ad.listener.FeedAdListener listener) {
        String appId = "";
        if (TextUtils.isEmpty(appId)) {
            if (null != listener) {
                listener.onError(0, "APP_ID为空");
            }
            return;
        }
        try {
            // adCount sets how many ads one request asks for. The listener is not stored in a field,
            // so each feed request reports only to its own listener.
            KsScene scene = new KsScene.Builder(AdIdUtils.getInstance().toPosId(codeId)).adNum(adCount).build();
            // Unlike the cached formats, feed ads are not stored. The whole list goes to this
            // request's listener, and the caller keeps it from then on.
            KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
                @Override
                public void onError(int code, String msg) {
                    if (null != listener) {
                        listener.onError(code, msg);
                    }
                    Logger.i("KSADManager", codeId + "失败" + code + msg);
                }

                @Override
                public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                    if (list != null && list.size() > 0) {
                        // 对每个加载的广告设置视频播放相关属性。
                        for (KsFeedAd ad : list) {
                            ad.setVideoPlayConfig(new KsAdVideoPlayConfig.Builder().videoSoundEnable(false)// 关闭音频
                                    .dataFlowAutoStart(false)// 移动数据不自动播放
                                    .build());
                        }
                        if (null != listener) {
                            listener.onFeedAdLoad(list);
                        }
                    } else {
                        // An empty or null result is reported as onError(-1, ...) rather than as
                        // an empty list.
                        if (null != listener) {
                            // Code -1 here marks an empty result, distinct from the SDK error
                            // codes passed through in onError above.
                            listener.onError(-1, "为空");
                        }
                    }
                }
            });
        } catch (Throwable tb) {
            // Failures in building or sending the feed request are only printed; the listener
            // receives no onError for them.
            tb.printStackTrace();
        }
    }

}
