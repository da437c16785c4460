/*
 * Relays clicks, shows, skips and countdown ends of a displayed splash ad to the splash callback
 * registered on CsjAdManager, logging each one. It is attached only after the splash view has been
 * added to a container. It takes the manager, scene and code id from the SplashLoadListener that
 * created it.
 */
package ad.config;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;

import app.util.Logger;

public class SplashInteractionListener implements TTSplashAd.AdInteractionListener {

    public final SplashLoadListener loadListener;

    public SplashInteractionListener(SplashLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * The interaction type argument is dropped, and the callback receives only the view.
     */
    @Override
    public void onAdClicked(View view, int type) {
        Logger.debug("TTADManager", "startLoadSplashAD-->onAdClicked");
        if (CsjAdManager.getSplashCallback(loadListener.adManager) != null) {
            CsjAdManager.getSplashCallback(loadListener.adManager).onAdClicked(view);
        }
    }

    @Override
    public void onAdShow(View view, int type) {
        Logger.debug("TTADManager", "startLoadSplashAD-->onAdShow");
        // Of these events, only the show is sent to AdEventReporter, with the type code "6" that
        // the splash loader also uses.
        AdEventReporter.getInstance().reportShow("1", loadListener.scene, "6", loadListener.codeId);
        if (CsjAdManager.getSplashCallback(loadListener.adManager) != null) {
            CsjAdManager.getSplashCallback(loadListener.adManager).onAdShow(view);
        }
    }

    @Override
    public void onAdSkip() {
        Logger.debug("TTADManager", "startLoadSplashAD-->onAdSkip");
        if (CsjAdManager.getSplashCallback(loadListener.adManager) != null) {
            CsjAdManager.getSplashCallback(loadListener.adManager).onAdSkip();
        }
    }

    @Override
    public void onAdTimeOver() {
        Logger.debug("TTADManager", "startLoadSplashAD-->onAdTimeOver");
        if (CsjAdManager.getSplashCallback(loadListener.adManager) != null) {
            CsjAdManager.getSplashCallback(loadListener.adManager).onAdTimeOver();
        }
    }
}
