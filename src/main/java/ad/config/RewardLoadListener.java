package ad.config;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.vivo.mobilesafeurl.base.LibApplication;

import app.util.Logger;

/**
 * Load listener for reward video, tagged "4" in every report. The callback is read from the
 * manager on each event, not captured here.
 */
public class RewardLoadListener implements TTAdNative.RewardVideoAdListener {

    public final String codeId;
    public final String scene;
    public final AdManager2 adManager;

    /**
     * The argument order is (manager, codeId, scene), unlike FullScreenLoadListener, which takes
     * scene before codeId.
     */
    public RewardLoadListener(AdManager2 adManager,String codeId, String scene) {
        this.adManager = adManager;
        this.codeId = codeId;
        this.scene = scene;
    }

    @Override
    public void onError(int code, String message) {

        Logger.debug("TTADManager", "startLoadRewardAD-->onError-->code:" + code + ",message:" + message);

        //记录失败的id
        AdEventReporter.getInstance().reportErrorCode(LibApplication.getInstance().getApplicationContext(),codeId, code, message, scene);

        // Clearing the cache lets the next loadRewardAd without a callback make a new request
        // instead of returning early.
        AdManager2.setRewardVideoAd(adManager,null);

        AdEventReporter.getInstance().reportError("1", scene, "4", codeId, code + "", message);

        if (AdManager2.getRewardCallback(adManager) != null) {
            AdManager2.getRewardCallback(adManager).onError(code, message);
        }

    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {

        // The callback runs before the ad is stored, so inside onAdLoad hasRewardVideoAd() still
        // reflects the previous state.
        if (AdManager2.getRewardCallback(adManager) != null) {
            AdManager2.getRewardCallback(adManager).onAdLoad(ad);
        }

        AdManager2.setRewardVideoAd(adManager,ad);

        AdManager2.getRewardVideoAd(adManager).setShowDownLoadBar(true);

        // The interaction listener holds this load listener, so later show and error reports carry
        // this request's scene and codeId.
        AdManager2.getRewardVideoAd(adManager).setRewardAdInteractionListener(new RewardInteractionListener(this));

        AdEventReporter.getInstance().reportLoad("1", scene, "4", codeId);

    }

    @Override
    public void onRewardVideoCached() {

        Logger.debug("TTADManager", "onRewardVideoCached-->");

        if (AdManager2.getRewardCallback(adManager) != null) {
            AdManager2.getRewardCallback(adManager).onVideoCached();
        }

    }



}
