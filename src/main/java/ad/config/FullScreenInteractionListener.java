package ad.config;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * Forwards full-screen playback events to the manager's current full-screen callback.
 */
public class FullScreenInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    public final FullScreenLoadListener loadListener;

    public FullScreenInteractionListener(FullScreenLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdClose() {
        // The ad is cleared before the callback runs, so a reload from onAdClose requests a new
        // ad.
        AdManager2.setFullScreenVideoAd(loadListener.adManager,null);
        if (AdManager2.getFullScreenCallback(loadListener.adManager) != null) {
            AdManager2.getFullScreenCallback(loadListener.adManager).onAdClose();
        }

    }

    @Override
    public void onAdShow() {
        AdEventReporter.getInstance().reportShow("1", loadListener.scene, "5", loadListener.codeId);
        if (AdManager2.getFullScreenCallback(loadListener.adManager) != null) {
            AdManager2.getFullScreenCallback(loadListener.adManager).onAdShow();
        }
    }

    @Override
    public void onAdVideoBarClick() {
        if (AdManager2.getFullScreenCallback(loadListener.adManager) != null) {
            AdManager2.getFullScreenCallback(loadListener.adManager).onAdVideoBarClick();
        }

    }


    @Override
    public void onSkippedVideo() {
        // Forwarded as a skip event. The reward video listener turns a skip into an error.
        if (AdManager2.getFullScreenCallback(loadListener.adManager) != null) {
            AdManager2.getFullScreenCallback(loadListener.adManager).onSkippedVideo();
        }

    }

    @Override
    public void onVideoComplete() {
        if (AdManager2.getFullScreenCallback(loadListener.adManager) != null) {
            AdManager2.getFullScreenCallback(loadListener.adManager).onVideoComplete();
        }
    }


}
