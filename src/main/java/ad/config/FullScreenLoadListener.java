package ad.config;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import app.util.Logger;

/**
 * Load listener for full-screen video, tagged "5" in every report.
 */
public class FullScreenLoadListener implements TTAdNative.FullScreenVideoAdListener {

    public final String scene;
    public final String codeId;
    public final AdManager2 adManager;

    public FullScreenLoadListener(AdManager2 adManager, String scene, String codeId) {
        this.adManager = adManager;
        this.scene = scene;
        this.codeId = codeId;
    }

    @Override
    public void onError(int code, String message) {

        Logger.debug("TTADManager", "loadFullVideoAD-->onError-->code:" + code + ",message:" + message);

        // Clearing the cache lets the next loadFullScreenAd without a callback make a new request.
        AdManager2.setFullScreenVideoAd(adManager,null);

        AdEventReporter.getInstance().reportError("1", scene, "5", codeId, code + "", message);

        if (AdManager2.getFullScreenCallback(adManager) != null) {
            AdManager2.getFullScreenCallback(adManager).onError(code, message);
        }

    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {

        // A null ad is reported as error 0 and leaves any cached ad unchanged.
        if (ad == null) {
            //加载失败 广告为空
            if (AdManager2.getFullScreenCallback(adManager) != null) {
                AdManager2.getFullScreenCallback(adManager).onError(0, "无内容");
            }
            return;
        }

        // The callback runs before the ad is stored, so hasFullScreenVideoAd() inside onAdLoad
        // still reflects the previous state.
        if (AdManager2.getFullScreenCallback(adManager) != null) {
            AdManager2.getFullScreenCallback(adManager).onAdLoad(ad);
        }
        AdManager2.setFullScreenVideoAd(adManager,ad);

        AdManager2.getFullScreenVideoAd(adManager).setShowDownLoadBar(true);

        AdManager2.getFullScreenVideoAd(adManager).setFullScreenVideoAdInteractionListener(new FullScreenInteractionListener(this));

        AdEventReporter.getInstance().reportLoad("1", scene, "5", codeId);

    }

    @Override
    public void onFullScreenVideoCached() {


        if (AdManager2.getFullScreenCallback(adManager) != null) {
            AdManager2.getFullScreenCallback(adManager).onVideoCached();
        }


    }


}
