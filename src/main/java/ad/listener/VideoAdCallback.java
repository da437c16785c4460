/*
 * Receives the events of a reward or full-screen video load. onReward funnels into onRewardVerify,
 * so a subclass that overrides only onRewardVerify hears both reward event names. onError stays
 * abstract, so every subclass must handle failure.
 */
package ad.listener;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * Callback the ad managers hold for reward and full-screen video. Every callback except onError
 * has an empty default, so subclasses override only the events they need.
 */
public abstract class VideoAdCallback {

    /**
     * 描述：广告加载成功(快手)
     */
    public void onAdLoaded() {

    }

    /**
     * The two onAdLoad overloads are told apart by the ad type, so a subclass overrides only the
     * one for the kind of video it loads.
     */
    public void onAdLoad(TTRewardVideoAd ad) {

    }

    public void onAdLoad(TTFullScreenVideoAd ad) {

    }

    /**
     * 描述：视频缓存完成，可以播放
     */
    public void onVideoCached() {

    }

    public void onAdShow() {

    }

    public void onVideoStart() {

    }

    public void onAdClick() {

    }

    public void onAdVideoBarClick() {

    }

    public void onSkippedVideo() {

    }

    public void onVideoComplete() {

    }

    /**
     * 描述：奖励验证通知
     *
     * @param rewardVerify true:奖励有效
     */
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {

    }

    /**
     * The Tencent SDK's name for the same reward event; it is passed on to onRewardVerify.
     */
    public void onReward(boolean rewardVerify, int rewardAmount, String rewardName) {
        onRewardVerify(rewardVerify, rewardAmount, rewardName);
    }

    public void onAdClose() {

    }

    /**
     * 描述：广告错误通知
     *
     * @param code
     * @param message
     */
    public abstract void onError(int code, String message);

}
