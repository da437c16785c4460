/*
 * Relays playback events of a loaded reward video ad to the reward callback registered on
 * CsjAdManager. It reads the manager, scene and code id from the RewardLoadListener that created
 * it. A close or a video error clears the stored reward ad before the callback is told, and shows
 * and render failures are also sent to AdEventReporter.
 */
package ad.config;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import app.util.Logger;

public class RewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {

    public final RewardLoadListener loadListener;

    public RewardInteractionListener(RewardLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdClose() {
        CsjAdManager.setRewardVideoAd(loadListener.adManager,null);

        Logger.debug("TTADManager", "startLoadRewardAD-->onAdClose-->");

        if (CsjAdManager.getRewardCallback(loadListener.adManager) != null) {
            CsjAdManager.getRewardCallback(loadListener.adManager).onAdClose();
        }

    }

    @Override
    public void onAdShow() {

        Logger.debug("TTADManager", "startLoadRewardAD-->onAdShow-->");

        if (CsjAdManager.getRewardCallback(loadListener.adManager) != null) {
            CsjAdManager.getRewardCallback(loadListener.adManager).onAdShow();
        }

        // Here the show is reported after the callback runs, whereas the full-screen listener
        // reports before it, so an exception thrown by the callback would skip this report.
        AdEventReporter.getInstance().reportShow("1", loadListener.scene, "4", loadListener.codeId);

    }

    @Override
    public void onAdVideoBarClick() {

        Logger.debug("TTADManager", "startLoadRewardAD-->onAdVideoBarClick-->");

        if (CsjAdManager.getRewardCallback(loadListener.adManager) != null) {
            CsjAdManager.getRewardCallback(loadListener.adManager).onAdVideoBarClick();
        }

    }

    /**
     * The verify flag, amount and name pass through unchanged, and this listener grants nothing
     * itself.
     */
    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {


        if (CsjAdManager.getRewardCallback(loadListener.adManager) != null) {
            CsjAdManager.getRewardCallback(loadListener.adManager).onRewardVerify(rewardVerify, rewardAmount, rewardName);
        }

    }

    @Override
    public void onSkippedVideo() {


        // A skip is not forwarded as a skip. The callback receives onError with code 2, the same
        // path a failure takes.
        if (CsjAdManager.getRewardCallback(loadListener.adManager) != null) {
            CsjAdManager.getRewardCallback(loadListener.adManager).onError(2, "被跳过");
        }


    }


    @Override
    public void onVideoComplete() {

        Logger.debug("TTADManager", "startLoadRewardAD-->onVideoComplete-->");

        if (CsjAdManager.getRewardCallback(loadListener.adManager) != null) {
            CsjAdManager.getRewardCallback(loadListener.adManager).onVideoComplete();
        }

    }

    @Override
    public void onVideoError() {

        // A render failure clears the stored ad and is reported through reportReward with code
        // "300". It then reaches the callback as onError code 1, which keeps it apart from code 2
        // used for skips.
        CsjAdManager.setRewardVideoAd(loadListener.adManager,null);

        Logger.debug("TTADManager", "startLoadRewardAD-->onVideoError-->");

        AdEventReporter.getInstance().reportReward("1", loadListener.scene, "4", loadListener.codeId, "300", "渲染失败");

        if (CsjAdManager.getRewardCallback(loadListener.adManager) != null) {
            CsjAdManager.getRewardCallback(loadListener.adManager).onError(1, "失败再来中");
        }


    }




}
