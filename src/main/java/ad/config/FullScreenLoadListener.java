/*
 * Receives the result of a full-screen video ad request for one CsjAdManager, scene and code id.
 * On success it stores the ad on the manager, enables the download bar, attaches a
 * FullScreenInteractionListener built from this object and reports the load. On error it clears
 * the stored ad and reports the failure. Each outcome is passed to the manager's full-screen
 * callback when one is registered.
 */
package ad.config;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import app.util.Logger;

public class FullScreenLoadListener implements TTAdNative.FullScreenVideoAdListener {

    public final String scene;
    public final String codeId;
    public final CsjAdManager adManager;

    public FullScreenLoadListener(CsjAdManager adManager, String scene, String codeId) {
        this.adManager = adManager;
        this.scene = scene;
        this.codeId = codeId;
    }

    @Override
    public void onError(int code, String message) {

        Logger.debug("TTADManager", "loadFullVideoAD-->onError-->code:" + code + ",message:" + message);

        CsjAdManager.setFullScreenVideoAd(adManager,null);

        AdEventReporter.getInstance().reportError("1", scene, "5", codeId, code + "", message);

        if (CsjAdManager.getFullScreenCallback(adManager) != null) {
            CsjAdManager.getFullScreenCallback(adManager).onError(code, message);
        }

    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {

        // A null ad reaches the callback as error code 0. Unlike onError, it is not logged, not
        // sent to AdEventReporter and does not clear the stored ad.
        if (ad == null) {
            //加载失败 广告为空
            if (CsjAdManager.getFullScreenCallback(adManager) != null) {
                CsjAdManager.getFullScreenCallback(adManager).onError(0, "无内容");
            }
            return;
        }

        // The callback sees the ad before it is stored and before the interaction listener is
        // attached.
        if (CsjAdManager.getFullScreenCallback(adManager) != null) {
            CsjAdManager.getFullScreenCallback(adManager).onAdLoad(ad);
        }
        CsjAdManager.setFullScreenVideoAd(adManager,ad);

        CsjAdManager.getFullScreenVideoAd(adManager).setShowDownLoadBar(true);

        CsjAdManager.getFullScreenVideoAd(adManager).setFullScreenVideoAdInteractionListener(new FullScreenInteractionListener(this));

        AdEventReporter.getInstance().reportLoad("1", scene, "5", codeId);

    }

    @Override
    public void onFullScreenVideoCached() {


        if (CsjAdManager.getFullScreenCallback(adManager) != null) {
            CsjAdManager.getFullScreenCallback(adManager).onVideoCached();
        }


    }


}
