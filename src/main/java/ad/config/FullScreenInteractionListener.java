/*
 * Relays playback events of a loaded full-screen video ad to the full-screen callback registered
 * on CsjAdManager for the owning manager. It takes the manager, scene and code id from the
 * FullScreenLoadListener that created it. That listener attaches it only after a non-null ad has
 * been stored.
 */
package ad.config;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public class FullScreenInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    public final FullScreenLoadListener loadListener;

    public FullScreenInteractionListener(FullScreenLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdClose() {
        // The stored ad is cleared first, so the callback's close handler runs after the slot has
        // been emptied.
        CsjAdManager.setFullScreenVideoAd(loadListener.adManager,null);
        if (CsjAdManager.getFullScreenCallback(loadListener.adManager) != null) {
            CsjAdManager.getFullScreenCallback(loadListener.adManager).onAdClose();
        }

    }

    @Override
    public void onAdShow() {
        // The show is reported even when no callback is registered. It uses the same scene, type
        // code "5" and code id that the load listener used for the load report.
        AdEventReporter.getInstance().reportShow("1", loadListener.scene, "5", loadListener.codeId);
        if (CsjAdManager.getFullScreenCallback(loadListener.adManager) != null) {
            CsjAdManager.getFullScreenCallback(loadListener.adManager).onAdShow();
        }
    }

    @Override
    public void onAdVideoBarClick() {
        if (CsjAdManager.getFullScreenCallback(loadListener.adManager) != null) {
            CsjAdManager.getFullScreenCallback(loadListener.adManager).onAdVideoBarClick();
        }

    }


    @Override
    public void onSkippedVideo() {
        if (CsjAdManager.getFullScreenCallback(loadListener.adManager) != null) {
            CsjAdManager.getFullScreenCallback(loadListener.adManager).onSkippedVideo();
        }

    }

    @Override
    public void onVideoComplete() {
        if (CsjAdManager.getFullScreenCallback(loadListener.adManager) != null) {
            CsjAdManager.getFullScreenCallback(loadListener.adManager).onVideoComplete();
        }
    }


}
