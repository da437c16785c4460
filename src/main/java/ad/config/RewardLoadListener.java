/*
 * Receives the result of a reward video ad request for one CsjAdManager, code id and scene. The
 * constructor takes codeId before scene, the reverse of the other load listeners. On load it hands
 * the ad to the callback, stores it, enables the download bar, attaches a
 * RewardInteractionListener and reports the load. On error it records the failing code id, clears
 * the stored ad and reports the failure before telling the callback.
 */
package ad.config;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.vivo.mobilesafeurl.base.LibApplication;

import app.util.Logger;

public class RewardLoadListener implements TTAdNative.RewardVideoAdListener {

    public final String codeId;
    public final String scene;
    public final CsjAdManager adManager;

    public RewardLoadListener(CsjAdManager adManager,String codeId, String scene) {
        this.adManager = adManager;
        this.codeId = codeId;
        this.scene = scene;
    }

    @Override
    public void onError(int code, String message) {

        Logger.debug("TTADManager", "startLoadRewardAD-->onError-->code:" + code + ",message:" + message);

        //记录失败的id
        AdEventReporter.getInstance().reportErrorCode(LibApplication.getInstance().getApplicationContext(),codeId, code, message, scene);

        CsjAdManager.setRewardVideoAd(adManager,null);

        AdEventReporter.getInstance().reportError("1", scene, "4", codeId, code + "", message);

        if (CsjAdManager.getRewardCallback(adManager) != null) {
            CsjAdManager.getRewardCallback(adManager).onError(code, message);
        }

    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {

        // The callback sees the ad before it is stored on the manager and before the interaction
        // listener is attached.
        if (CsjAdManager.getRewardCallback(adManager) != null) {
            CsjAdManager.getRewardCallback(adManager).onAdLoad(ad);
        }

        CsjAdManager.setRewardVideoAd(adManager,ad);

        CsjAdManager.getRewardVideoAd(adManager).setShowDownLoadBar(true);

        CsjAdManager.getRewardVideoAd(adManager).setRewardAdInteractionListener(new RewardInteractionListener(this));

        AdEventReporter.getInstance().reportLoad("1", scene, "4", codeId);

    }

    @Override
    public void onRewardVideoCached() {

        Logger.debug("TTADManager", "onRewardVideoCached-->");

        if (CsjAdManager.getRewardCallback(adManager) != null) {
            CsjAdManager.getRewardCallback(adManager).onVideoCached();
        }

    }



}
