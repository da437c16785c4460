/*
 * Shared manager for TTAdSdk ads that caches one reward video, one full-screen video and one
 * preloaded splash ad, each with a callback, plus one express ad. Load methods swap in a non-null
 * callback, reject an empty code ID with error 4, and return early when a callback-less call finds
 * an unused cached ad. Otherwise they request through TTAdNative with a listener that is given
 * this manager. The static get/set pairs read and write those fields directly, and getAdManager
 * initializes the SDK on first use. Feed, interstitial and banner loads each use a fresh inner
 * loader that reports to AdEventReporter and binds an ExpressAdReporter to every ad.
 */
package ad.config;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.vivo.mobilesafeurl.base.LibApplication;

import ad.http.AdHttpStack;
import ad.listener.BaseAdListener;
import ad.listener.SplashAdListener;
import ad.listener.VideoAdCallback;
import app.user.UserManager;
import app.util.AdDisplayUtil;
import app.util.Logger;

import java.util.List;

/**
 * 描述 开屏/激励视频/全屏视频/信息流 类型广告管理
 */
public class CsjAdManager {

    /**
     * 通过getAdNative()来获得
     */
    public static TTAdNative adNative;

    /**
     * Set only through setSplashAd when a splash ad is preloaded without a container. An ad shown
     * straight into a container is never stored here.
     */
    public TTSplashAd splashAd;
    /**
     * Replaced only by a non-null callback passed to loadSplashAd or by setSplashCallback, and
     * nulled by clearSplashAd. It is what receives the invalid-ID error from loadSplashAd.
     */
    public SplashAdListener splashCallback;
    //开屏广告加载超时时间,单位ms
    public int splashTimeout = 5000;


    /**
     * While this is non-null, loadRewardAd calls without a callback return without sending a
     * request, and showRewardVideoAd plays this ad without clearing it.
     */
    public TTRewardVideoAd rewardVideoAd;
    /**
     * Shared by every reward load. A load that passes a callback replaces it, setRewardCallback
     * may set it to null, and clearRewardAd drops it together with the ad.
     */
    public VideoAdCallback rewardCallback;

    /**
     * Same caching rule as rewardVideoAd: while non-null it blocks callback-less loadFullScreenAd
     * requests, and showing it does not clear it.
     */
    public TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Replaced by a non-null callback in loadFullScreenAd or by setFullScreenCallback, and nulled
     * together with the ad by clearFullScreenAd.
     */
    public VideoAdCallback fullScreenCallback;

    /**
     * Written in this class only by the express loaders' no-callback branch, each time with the
     * first ad of the result, so the most recent such load wins.
     */
    public TTNativeExpressAd expressAd;
    /**
     * False until initSdk finishes TTAdSdk.init. getAdManager checks it on every call and
     * initializes with the application context while it is false.
     */
    public boolean sdkInitialized = false;


    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    public volatile static CsjAdManager instance;


    /**
     * 获取全局的AdManager实例
     */
    public static CsjAdManager getInstance() {

        // The second null check inside the lock stops two threads that both passed the first check
        // from creating two instances.
        if (instance == null) {
            synchronized (CsjAdManager.class) {
                if (instance == null) {
                    instance = new CsjAdManager();
                }
            }
        }

        return instance;
    }

    // 供加载/交互监听类读写广告和回调的静态方法

    public static TTRewardVideoAd getRewardVideoAd(CsjAdManager manager) {
        // These static accessors return the raw fields with no checks. Null means nothing is
        // cached or the matching clear method has run.
        return manager.rewardVideoAd;
    }

    public static VideoAdCallback getRewardCallback(CsjAdManager manager) {
        return manager.rewardCallback;
    }

    public static TTFullScreenVideoAd getFullScreenVideoAd(CsjAdManager manager) {
        return manager.fullScreenVideoAd;
    }

    public static VideoAdCallback getFullScreenCallback(CsjAdManager manager) {
        return manager.fullScreenCallback;
    }

    public static SplashAdListener getSplashCallback(CsjAdManager manager) {
        return manager.splashCallback;
    }

    /**
     * Returns the ad it was given so a caller can assign and use it in one expression. Passing
     * null drops the cached ad.
     */
    public static TTRewardVideoAd setRewardVideoAd(CsjAdManager manager, TTRewardVideoAd ad) {
        manager.rewardVideoAd = ad;
        return ad;
    }

    public static TTFullScreenVideoAd setFullScreenVideoAd(CsjAdManager manager, TTFullScreenVideoAd ad) {
        // Passing null here drops the cached full-screen ad, which lets the next callback-less
        // loadFullScreenAd send a request again.
        manager.fullScreenVideoAd = ad;
        return ad;
    }

    public static TTSplashAd setSplashAd(CsjAdManager manager, TTSplashAd ad) {
        // A non-null value makes hasSplashAd true and makes later preload calls to loadSplashAd,
        // those with a null viewGroup, return early.
        manager.splashAd = ad;
        return ad;
    }

    /**
     * 保存加载到的信息流广告
     */
    public static TTNativeExpressAd setExpressAd(CsjAdManager manager, TTNativeExpressAd ad) {
        // Overwrites any earlier stored express ad. In this class the loaders call this only when
        // they were given no callback.
        manager.expressAd = ad;
        return ad;
    }

    /**
     * True from a successful load until close, load error or video error clears the ad.
     */
    public boolean hasRewardVideoAd() {

        return rewardVideoAd != null;
    }

    public boolean hasSplashAd() {

        return splashAd != null;

    }

    public boolean hasFullScreenVideoAd() {

        // Stays true after showFullScreenVideoAd, because showing never clears the field. In this
        // class only setFullScreenVideoAd(null) and clearFullScreenAd reset it.
        return fullScreenVideoAd != null;
    }

    /**
     * 删除全屏广告
     */
    public void clearFullScreenAd() {
        // The callback goes with the ad, so afterwards a callback-less loadFullScreenAd with an
        // empty code ID returns without telling anyone.
        fullScreenCallback = null;
        fullScreenVideoAd = null;

    }

    /**
     * 删除 激励广告
     */
    public void clearRewardAd() {
        // Both fields are dropped, so the next callback-less loadRewardAd sends a new request, and
        // an empty code ID then fails silently.
        rewardVideoAd = null;
        rewardCallback = null;
    }

    /**
     * 删除开屏广告
     */
    public void clearSplashAd() {
        // Clears only the cached preload and its callback. An ad already shown into a container
        // was never stored, so nothing of it is touched here.
        splashCallback = null;
        splashAd = null;
    }


    /**
     * 获取广告管理类,SDK未初始化时先初始化
     *
     * @return The {@link TTAdManager} instance.
     */
    public TTAdManager getAdManager() {

        // The flag is set only after TTAdSdk.init returns, so every call retries initialization
        // until one succeeds.
        if (!sdkInitialized) {
            initSdk(LibApplication.getInstance().getContext());
        }

        return TTAdSdk.getAdManager();
    }

    /**
     * 获取全局的广告加载类
     *
     * @return The {@link TTAdNative} instance.
     */
    @Deprecated
    public TTAdNative getAdNative() {
        // Built once from the application context and kept in the static field. Reward, splash and
        // all express, interstitial and banner loads share it, while loadFullScreenAd goes through
        // getAdNative(activity).
        if (adNative == null) {
            adNative = getAdManager().createAdNative(LibApplication.getInstance().getContext());
        }

        return adNative;
    }

    public TTSplashAd getSplashAd() {
        // Returns the preloaded ad, or null when none was stored or after clearSplashAd.
        return splashAd;
    }


    /**
     * A null activity falls back to the shared application-context instance. A non-null activity
     * gets a new TTAdNative on every call, and that instance is not cached.
     */
    public TTAdNative getAdNative(Activity activity) {
        if (activity == null) {
            return getAdNative();
        }
        // getAdManager runs first, so this path also initializes the SDK on demand before the
        // activity-bound loader is created.
        return getAdManager().createAdNative(activity);
    }

    /**
     * 初始化穿山甲SDK
     */
    public void initSdk(Context context) {
        if (TextUtils.isEmpty("YOUR_APP_ID")) {
            return;
        }

        //初始化TTAdSdk
        TTAdSdk.init(context, buildAdConfig());

        // Set only after TTAdSdk.init has returned. An exception there leaves the flag false.
        sdkInitialized = true;


    }

    /**
     * 穿山甲SDK参数配置
     */
    public final TTAdConfig buildAdConfig() {

        // A new builder, config and AdHttpStack are created on every call, and initSdk passes the
        // result straight to TTAdSdk.init.
        return new TTAdConfig.Builder()
                .appId("YOUR_APP_ID")
                //是否使用TextureView播放视频
                .useTextureView(false)
                //应用名
                .appName("暴走财神")
                //标题栏主题
                .titleBarTheme(1)
                //设置是否允许sdk展示通知栏提示
                .allowShowNotify(true)
                //是否允许锁屏时展示页面
                .allowShowPageWhenScreenLock(true)
                //是否显示debug日志
                .debug(false)
                //允许直接下载的网络状态集合
                .directDownloadNetworkType(4, 3)
                //设置是否支持多进程
                .supportMultiProcess(false)
                .httpStack(new AdHttpStack())
                .build();
    }


    //-------------------------------------------激励视频----------------------------------------------


    /**
     * 构建激励视频广告参数
     *
     * @param adId       广告位id
     * @param rewardName 奖励名称
     */
    public final AdSlot buildRewardSlot(String adId, String rewardName) {

        // loadSplashAd also builds its slot here, with reward name 开始. Splash requests therefore
        // carry the same image size, reward amount 3 and user ID as reward requests, and the user
        // ID is read from UserManager at each build.
        return new AdSlot.Builder().setCodeId(adId)
                //是否支持DeepLink
                .setSupportDeepLink(true)
                //广告请求数量
                .setAdCount(1)
                //期望图片的尺寸
                .setImageAcceptedSize(AdDisplayUtil.getInstance().getWidth(), AdDisplayUtil.getInstance().getHeight())
                //奖励的名称
                .setRewardName(rewardName)
                //奖励的数量
                .setRewardAmount(3)
                //设置用户id
                .setUserID(UserManager.getInstance().getUserId())
                //设置方向类型（横屏或者竖屏）
                .setOrientation(1)
                //设置mediaExtra
                .setMediaExtra("media_extra")
                .build();
    }


    /**
     * No callback is passed, so a cached, unshown ad is kept and no request is made.
     */
    public void loadRewardAd(String sceneId, String codeId, String rewardName) {

        loadRewardAd(sceneId, codeId, rewardName, null);

    }


    /**
     * 加载激励视频广告,未传入callback且已有未使用的广告时沿用该广告
     *
     * @param rewardName 奖励名称,为空时使用默认值
     * @param callback   非空时替换当前回调
     */
    public void loadRewardAd(String sceneId, final String codeId, String rewardName, VideoAdCallback callback) {

        // Example: loadRewardAd(s, id, "", null) with a cached ad defaults the name to 缓存 and then
        // returns. The same call with callback cb installs cb and sends a new request for slot id,
        // even though an ad is cached.
        Logger.info("TTADManager", "startLoadRewardAD-->codeid" + codeId);
        // The callback is replaced before the codeId check, so the invalid-ID error goes to the
        // new callback. With no callback set at all, an empty codeId fails silently.
        if (callback != null) {
            //重新设置callback
            rewardCallback = callback;
        }

        // Every load method in this class sends error code 4 with 无效ID for an empty code ID.
        if (TextUtils.isEmpty(codeId)) {
            //参数不对
            if (rewardCallback != null) {
                rewardCallback.onError(4, "无效ID");
            }
            return;
        }

        // The default name is applied only after the ID check, and it affects only the slot built
        // below.
        if (TextUtils.isEmpty(rewardName)) {
            //奖励名称为空时使用默认值
            rewardName = "缓存";
        }

        // Passing a callback always forces a new request, even when an ad is cached. Without one,
        // the cached ad is reused until onAdClose or onVideoError clears it.
        if (callback == null && rewardVideoAd != null) {
            //上一个广告没有使用,继续沿用上一个广告
            return;
        }

        //请求广告
        getAdNative().loadRewardVideoAd(buildRewardSlot(codeId, rewardName), new RewardLoadListener(this, codeId, sceneId));


    }

    public void setRewardCallback(VideoAdCallback callback) {
        // Unlike loadRewardAd, this also accepts null, which drops the callback but keeps any
        // cached ad.
        rewardCallback = callback;
    }


    /**
     * Does nothing if no ad is loaded, the activity is null, or it is finishing. The ad stays
     * cached until the close callback clears it.
     */
    public void showRewardVideoAd(Activity activity) {

        if (rewardVideoAd != null && activity != null && !activity.isFinishing()) {

            rewardVideoAd.showRewardVideoAd(activity);


        }

    }


    //-------------------------------------------全屏视频----------------------------------------------

    public final AdSlot buildVideoSlot(String adId, String rewardName) {

        // Differs from buildRewardSlot in two ways: no ad count is set, and the reward amount is
        // 200 instead of 3.
        return new AdSlot.Builder().setCodeId(adId)
                //是否支持DeepLink
                .setSupportDeepLink(true)
                //期望图片的尺寸
                .setImageAcceptedSize(AdDisplayUtil.getInstance().getWidth(), AdDisplayUtil.getInstance().getHeight())
                //奖励的名称
                .setRewardName(rewardName)
                //奖励的数量
                .setRewardAmount(200)
                //设置方向类型（横屏或者竖屏）
                .setOrientation(1)
                //设置mediaExtra
                .setMediaExtra("media_extra")
                //设置用户id
                .setUserID(UserManager.getInstance().getUserId())
                .build();
    }

    public void setFullScreenCallback(VideoAdCallback callback) {
        // Accepts null, which drops the callback but leaves the cached full-screen ad in place.
        fullScreenCallback = callback;
    }

    public void loadFullScreenAd(Activity activity, String sceneId, String codeId, String rewardName) {

        // The activity reaches getAdNative(activity). A null activity falls back to the shared
        // application-context loader, while a non-null one gets a new loader per request.
        loadFullScreenAd(activity, sceneId, codeId, rewardName, null);
    }

    /**
     * 加载全屏视频广告,未传入callback且已有未使用的广告时沿用该广告
     *
     * @param rewardName 奖励名称,为空时使用默认值
     * @param callback   非空时替换当前回调
     */
    public void loadFullScreenAd(Activity activity, final String sceneId, final String codeId, String rewardName, VideoAdCallback callback) {

        // Same order as loadRewardAd: the new callback is installed before the ID check, so it
        // receives the invalid-ID error.
        if (callback != null) {
            //重新设置callback
            this.fullScreenCallback = callback;
        }

        if (TextUtils.isEmpty(codeId)) {
            //参数不对
            if (fullScreenCallback != null) {
                fullScreenCallback.onError(4, "无效ID");
            }
            return;
        }

        // The default name here is 看视频领金币, unlike the reward default 缓存.
        if (TextUtils.isEmpty(rewardName)) {
            //奖励名称为空时使用默认值
            rewardName = "看视频领金币";
        }

        // Any non-null callback skips this reuse and replaces a cached ad once the new one loads.
        if (callback == null && fullScreenVideoAd != null) {
            //上一个广告没有使用,继续沿用上一个广告
            return;
        }

        //请求广告
        getAdNative(activity).loadFullScreenVideoAd(buildVideoSlot(codeId, rewardName), new FullScreenLoadListener(this, sceneId, codeId));


    }

    public void showFullScreenVideoAd(Activity activity) {

        // Showing does not clear the cached ad, so calling this twice calls show on the same
        // object twice unless something cleared it in between.
        if (fullScreenVideoAd != null && activity != null && !activity.isFinishing()) {

            fullScreenVideoAd.showFullScreenVideoAd(activity);


        }

    }


    //-------------------------------------------开屏----------------------------------------------

    public void setSplashCallback(SplashAdListener callback) {
        // Accepts null, unlike loadSplashAd, which only replaces the callback when one is given.
        splashCallback = callback;
    }


    /**
     * A null viewGroup means preload: the ad is stored for later. With a container, a new ad is
     * always requested and any cached splash ad is left as it is.
     */
    public void loadSplashAd(final String sceneId, final String codeId, final ViewGroup viewGroup, SplashAdListener callback) {
        // Installed before the ID check so the invalid-ID error reaches the new callback.
        if (callback != null) {
            //重新设置callback
            splashCallback = callback;
        }
        if (TextUtils.isEmpty(codeId)) {
            //参数不对,
            if (splashCallback != null) {
                // SplashAdListener takes errors through onAdError, not onError as the video
                // callbacks do.
                splashCallback.onAdError(4, "无效ID");
            }
            return;
        }

        // Only a preload request is skipped while a preloaded ad is still unused.
        if (viewGroup == null && splashAd != null) {
            //缓存，但是没有用完
            return;
        }



        // The timeout passed is splashTimeout, 5000 unless changed. sceneId, codeId and the
        // viewGroup go to SplashLoadListener together with this manager.
        getAdNative().loadSplashAd(buildRewardSlot(codeId, "开始"), new SplashLoadListener(this, sceneId, codeId, viewGroup), splashTimeout);

    }


    //-------------------------------------------信息流:banner:插屏----------------------------------------------

    public void loadExpressAd(String sceneId, String adType, String codeid, int count, float width, BaseAdListener callback) {

        loadExpressAd(sceneId, adType, codeid, count, width, 0, callback);

    }


    /**
     * An empty adType counts as "1". "1" loads native express, "2" interstitial and "3" banner.
     * Any other value loads nothing and never calls the callback. dpHeight is used only for
     * banners, and the shorter overload passes 0.
     */
    public void loadExpressAd(String sceneId, String adType, String codeid, int count, float dpWidth, float dpHeight, BaseAdListener callback) {

        if (TextUtils.isEmpty(adType)) {
            adType = "1";
        }

        if ("1".equals(adType)) {

            loadNativeExpressAd(sceneId, codeid, count, dpWidth, callback);

        } else if ("2".equals(adType)) {

            loadInteractionAd(sceneId, codeid, count, dpWidth, callback);

        } else if ("3".equals(adType)) {

            // Banner requests ignore count, since buildBannerSlot always asks for one ad.
            loadBannerAd(sceneId, codeid, dpWidth, dpHeight, callback);

        }


    }


    // -------------------------------------------信息流广告创建----------------------------------------------

    /**
     * 构建信息流广告参数,高度为0
     *
     * @param adId     广告位id
     * @param adCount  请求广告数量
     * @param expressW 期望的宽度
     */
    public final AdSlot buildExpressSlot(String adId, int adCount, float expressW) {

        // Also used for interstitials. The image size is fixed at 640 by 320 whatever expressW is.
        return new AdSlot.Builder().setCodeId(adId)
                //是否支持DeepLink
                .setSupportDeepLink(true)
                //广告请求数量
                .setAdCount(adCount)
                //期望模板广告view的size
                .setExpressViewAcceptedSize(expressW, 0.0F)
                //期望图片的尺寸
                .setImageAcceptedSize(640, 320)
                .build();
    }


    //-------------------------------------------信息流广告加载----------------------------------------------

    /**
     * 加载信息流广告
     */
    public void loadNativeExpressAd(final String sceneId, final String adUnit, int adCount, float expressW, BaseAdListener callback) {
        // The check runs before a loader exists, so an empty ID is neither logged nor sent to
        // AdEventReporter.
        if (TextUtils.isEmpty(adUnit)) {
            //id不能为空
            if (callback != null) {
                callback.onError(4, "无效ID");
            }
            return;
        }

        // A new loader for every request. Its listener captures this sceneId and slot, so reports
        // name the request that started it.
        new NativeExpressLoader(callback).load(buildExpressSlot(adUnit, adCount, expressW), sceneId);
    }


    // -------------------------------------------Banner----------------------------------------------

    /**
     * 构建Banner广告参数
     *
     * @param adId     广告位id
     * @param expressW 期望的宽度
     * @param expressH 期望的高度
     */
    public final AdSlot buildBannerSlot(String adId, float expressW, float expressH) {

        // Asks for one ad per request, and unlike buildExpressSlot it passes the caller's height
        // through.
        return new AdSlot.Builder().setCodeId(adId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressW, expressH)
                // 期望图片的尺寸
                .setImageAcceptedSize(640, 320)
                .build();
    }

    public void loadBannerAd(String sceneId, String adUnit, float expressW, float expressH, BaseAdListener callback) {
        if (TextUtils.isEmpty(adUnit)) {
            //id不能为空
            if (callback != null) {
                callback.onError(4, "无效ID");
            }
            return;
        }

        // A fresh loader per call keeps each request's callback separate from others still in
        // flight.
        new BannerLoader(callback).load(buildBannerSlot(adUnit, expressW, expressH), sceneId);
    }


    // -------------------------------------------插屏----------------------------------------------

    public void loadInteractionAd(String sceneId, String adUnit, int adCount, float expressW, BaseAdListener callback) {
        if (TextUtils.isEmpty(adUnit)) {
            //id不能为空
            if (callback != null) {
                callback.onError(4, "无效ID");
            }
            return;
        }

        // Interstitials use buildExpressSlot, so they take count and width but always request
        // height 0.
        new InteractionExpressLoader(callback).load(buildExpressSlot(adUnit, adCount, expressW), sceneId);
    }


    /**
     * Banner loader. "3" in its reports matches adType "3".
     */
    public class BannerLoader {

        /**
         * May be null. The loaded ads then go nowhere except the first, which setExpressAd keeps.
         */
        public BaseAdListener callback;

        public BannerLoader(BaseAdListener callback) {
            this.callback = callback;
        }

        public void load(final AdSlot adSlot, final String sceneId) {

            // Goes through the shared application-context TTAdNative. The anonymous listener
            // captures adSlot and sceneId for every report.
            getAdNative().loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    Logger.debug("TTADManager", "onError-->code:" + code + ",message:" + message);

                    // Every SDK error is sent to AdEventReporter first, tagged with type 3, and
                    // then forwarded unchanged to the callback if there is one.
                    AdEventReporter.getInstance().reportError("1", sceneId, "3", adSlot.getCodeId(), code + "", message);
                    if (callback != null) {
                        callback.onError(code, message);
                    }
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {

                    // An empty or null result reaches the callback as error 0 and is not sent to
                    // AdEventReporter.
                    if (ads == null || ads.size() == 0) {
                        if (callback != null) {
                            callback.onError(0, "无内容返回");
                        }

                        return;
                    }
                    //返回成功
                    AdEventReporter.getInstance().reportLoad("1", sceneId, "3", adSlot.getCodeId());
                    //开始绑定事件监听
                    for (TTNativeExpressAd ad : ads) {
                        // Each ad gets its own reporter, so its later show and render-failure
                        // reports carry this request's sceneId, code ID and type 3.
                        ExpressAdReporter reporter = new ExpressAdReporter();
                        reporter.setAdPosition(sceneId);
                        reporter.setAdCode(adSlot.getCodeId());
                        reporter.setAdType("3");
                        reporter.bindExpressListener(ad);
                    }

                    // With no callback, only the first ad is kept, and it replaces any earlier
                    // one. The rest are not stored anywhere.
                    if (callback != null) {
                        // The callback receives the whole list only after every ad already has a
                        // reporter bound.
                        callback.onAdLoad(ads);
                    } else {
                        setExpressAd(CsjAdManager.this, ads.get(0));
                    }


                }
            });
        }

        public BaseAdListener getCallback() {
            return callback;
        }
    }

    /**
     * Native express loader, tagged "1". Its behaviour matches BannerLoader apart from the SDK
     * call.
     */
    public class NativeExpressLoader {

        /**
         * Final, unlike BannerLoader's field. A null value sends the first loaded ad to
         * setExpressAd.
         */
        public final BaseAdListener callback;

        public NativeExpressLoader(BaseAdListener callback) {
            this.callback = callback;

        }

        public void load(final AdSlot adSlot, final String sceneId) {

            // Same flow as BannerLoader, but through loadNativeExpressAd.
            getAdNative().loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {

                    Logger.debug("TTADManager", "onError-->code:" + code + ",message:" + message);

                    // Type 1 here matches adType 1 in loadExpressAd.
                    AdEventReporter.getInstance().reportError("1", sceneId, "1", adSlot.getCodeId(), code + "", message);

                    if (callback != null) {
                        callback.onError(code, message);
                    }

                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    // Null or empty results reach the callback as error 0, with no AdEventReporter
                    // call, as in BannerLoader.
                    if (ads == null || ads.size() == 0) {
                        if (callback != null) {
                            callback.onError(0, "无内容返回");
                        }

                        return;
                    }
                    //返回成功
                    AdEventReporter.getInstance().reportLoad("1", sceneId, "1", adSlot.getCodeId());
                    //开始绑定事件监听
                    for (TTNativeExpressAd ad : ads) {
                        ExpressAdReporter reporter = new ExpressAdReporter();
                        reporter.setAdPosition(sceneId);
                        reporter.setAdCode(adSlot.getCodeId());
                        reporter.setAdType("1");
                        reporter.bindExpressListener(ad);
                    }

                    if (callback != null) {
                        callback.onAdLoad(ads);
                    } else {
                        // Shares expressAd with the other loaders, so a callback-less feed load
                        // replaces a banner or interstitial kept earlier.
                        setExpressAd(CsjAdManager.this, ads.get(0));
                    }

                }
            });
        }

        public BaseAdListener getCallback() {
            return callback;
        }
    }

    /**
     * Interstitial loader, tagged "2". Its behaviour matches BannerLoader apart from the SDK call.
     */
    public class InteractionExpressLoader {

        /**
         * A null value sends the first loaded interstitial to setExpressAd.
         */
        public final BaseAdListener callback;

        public InteractionExpressLoader(BaseAdListener callback) {
            this.callback = callback;

        }

        public void load(final AdSlot adSlot, final String sceneId) {

            // Uses loadInteractionExpressAd, with type 2 in reports. The slot comes from
            // buildExpressSlot, so its height is 0.
            getAdNative().loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {

                    Logger.debug("TTADManager", "onError-->code:" + code + ",message:" + message);

                    AdEventReporter.getInstance().reportError("1", sceneId, "2", adSlot.getCodeId(), code + "", message);

                    if (callback != null) {
                        callback.onError(code, message);
                    }

                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    if (ads == null || ads.size() == 0) {
                        if (callback != null) {
                            callback.onError(0, "无内容返回");
                        }

                        return;
                    }
                    //返回成功
                    AdEventReporter.getInstance().reportLoad("1", sceneId, "2", adSlot.getCodeId());
                    //开始绑定事件监听
                    for (TTNativeExpressAd ad : ads) {
                        ExpressAdReporter reporter = new ExpressAdReporter();
                        reporter.setAdPosition(sceneId);
                        reporter.setAdCode(adSlot.getCodeId());
                        reporter.setAdType("2");
                        reporter.bindExpressListener(ad);
                    }

                    if (callback != null) {
                        callback.onAdLoad(ads);
                    } else {
                        setExpressAd(CsjAdManager.this, ads.get(0));
                    }

                }
            });
        }

        public BaseAdListener getCallback() {
            return callback;
        }
    }


}
