/*
 * Starts a reward video from a server ad config. launchAd picks the ad manager by the config's
 * source code and hands it a LaunchCallback. That callback shows the video when the manager
 * reports it ready, then relays start, reward and completion to the caller's VideoAdListener. The
 * shared rewarded flag is raised before the load and lowered by close or error, so isRewarded
 * tells whether a launch is still in flight.
 */
package ad.config;

import android.app.Activity;

import com.vivo.mobilesafeurl.ad.entity.AdConfig;

import ad.listener.VideoAdCallback;
import ad.listener.VideoAdListener;
import app.config.ActivityTracker;
import app.util.Logger;

/**
 * 描述：激励视频启动器，按广告来源加载激励视频并在当前页面播放
 */
public class RewardVideoLauncher {

    /**
     * Created lazily by getInstance with double-checked locking; volatile makes the fully built
     * object visible to other threads.
     */
    public volatile static RewardVideoLauncher instance;

    /**
     * True from launchAd until the video closes or fails.
     */
    public boolean rewarded = false;

    public static RewardVideoLauncher getInstance() {
        if (instance == null) {
            synchronized (RewardVideoLauncher.class) {
                if (instance == null) {
                    instance = new RewardVideoLauncher();
                }
            }
        }
        return instance;
    }

    public boolean isRewarded() {
        return rewarded;
    }

    /**
     * Loads a reward video through the manager of config's ad source ("1" CsjAdManager, "3"
     * GdtAdManager, "5" KsAdManager) and shows it on the current activity once it is ready.
     *
     * @param rewardName 奖励名称,为空时由各管理类使用默认值
     * @param sceneId    上报用的位置(穿山甲)
     * @param appId      上报用的编号(优量汇/快手)
     */
    public void launchAd(AdConfig config, String rewardName, String sceneId, String appId, VideoAdListener listener) {
        // Taken once at launch; for sources "1" and "5" the callback later shows the video on this
        // same activity, even if another one is in front by then.
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        String adSource = config.getAd_source();
        Logger.debug("RewardVideoLauncher", "launchAd-->adSource:" + adSource + ",adCode:" + config.getAd_code());
        // Raised before dispatch so that if a manager calls onError before returning, the flag
        // still ends false rather than being set true afterwards.
        rewarded = true;
        LaunchCallback callback = new LaunchCallback(adSource, activity, listener);
        // Each manager takes a different mix of arguments: source "1" gets sceneId and the reward
        // name, "3" also the activity and appId, and "5" only the code and appId.
        if ("1".equals(adSource)) {
            CsjAdManager.getInstance().loadRewardAd(sceneId, config.getAd_code(), rewardName, callback);
        } else if ("3".equals(adSource)) {
            GdtAdManager.getInstance().loadRewardAD(activity, config.getAd_code(), rewardName, appId, callback);
        } else if ("5".equals(adSource)) {
            KsAdManager.getInstance().loadRewardAd(config.getAd_code(), callback, appId);
        } else {
            // An unknown source loads nothing and the listener is never called, so the flag is
            // lowered at once; for example, source "2" returns with isRewarded() false.
            rewarded = false;
        }
    }

    /**
     * Shows the video when its manager reports it ready and passes playback and reward to the
     * VideoAdListener. KsAdManager reports ready through onAdLoaded, CsjAdManager and GdtAdManager
     * through onVideoCached.
     */
    public class LaunchCallback extends VideoAdCallback {

        /**
         * The class is inner, not static, so onAdClose and onError can clear the enclosing
         * launcher's rewarded flag; these fields pin the source and activity chosen at launch.
         */
        public final String adSource;
        public final Activity activity;
        public final VideoAdListener listener;

        public LaunchCallback(String adSource, Activity activity, VideoAdListener listener) {
            this.adSource = adSource;
            this.activity = activity;
            this.listener = listener;
        }

        /**
         * Mirrors the dispatch in launchAd, but every source other than "1" and "3" falls to
         * KsAdManager, which only "5" reaches because other sources never load.
         */
        public final void show() {
            if ("1".equals(adSource)) {
                CsjAdManager.getInstance().showRewardVideoAd(activity);
            } else if ("3".equals(adSource)) {
                GdtAdManager.getInstance().showRewardAd();
            } else {
                KsAdManager.getInstance().showRewardVideo(null, activity);
            }
        }

        @Override
        public void onAdLoaded() {
            show();
        }

        @Override
        public void onVideoCached() {
            show();
        }

        /**
         * Both the show event and the video start event are relayed as listener.onVideoStart, so a
         * listener may hear it from either one or both.
         */
        @Override
        public void onAdShow() {
            if (listener != null) {
                listener.onVideoStart();
            }
        }

        @Override
        public void onVideoStart() {
            if (listener != null) {
                listener.onVideoStart();
            }
        }

        /**
         * Only the verify flag reaches the listener; the amount and reward name are dropped here.
         */
        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
            if (listener != null) {
                listener.onRewardVerify(rewardVerify);
            }
        }

        @Override
        public void onVideoComplete() {
            if (listener != null) {
                listener.onVideoComplete();
            }
        }

        /**
         * Close and error both end the launch, after which isRewarded() returns false.
         */
        @Override
        public void onAdClose() {
            rewarded = false;
        }

        @Override
        public void onError(int code, String message) {
            Logger.debug("RewardVideoLauncher", "onError-->code:" + code + ",message:" + message);
            rewarded = false;
        }
    }
}
