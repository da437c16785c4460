/*
 * Receives the result of a splash ad request for one CsjAdManager, scene, code id and optional
 * container, on the main thread. With no container, a loaded ad is only stored on the manager.
 * With a container and a callback whose activity is not finishing, the ad is added to the
 * container and gets a SplashInteractionListener. Failures reach the callback as onAdError with a
 * code chosen per case.
 */
package ad.config;

import android.support.annotation.MainThread;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import app.util.Logger;

public class SplashLoadListener implements TTAdNative.SplashAdListener {

    public final String scene;
    public final String codeId;
    public final ViewGroup container;
    public final CsjAdManager adManager;

    public SplashLoadListener(CsjAdManager adManager, String scene, String codeId, ViewGroup container) {
        this.adManager = adManager;
        this.scene = scene;
        this.codeId = codeId;
        this.container = container;
    }

    @MainThread
    @Override
    public void onError(int code, String message) {

        Logger.debug("TTADManager", "onError-->code:" + code + ",message:" + message);

        AdEventReporter.getInstance().reportError("1", scene, "6", codeId, code + "", message);


        if (CsjAdManager.getSplashCallback(adManager) != null) {
            CsjAdManager.getSplashCallback(adManager).onAdError(code, message);
        }

    }

    @MainThread
    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        // Codes sent to the callback are 7 for a null ad, 6 when there is a container and the
        // callback's activity is finishing, 3 for a timeout, and the SDK's own code for onError.
        if (ad == null) {
            if (CsjAdManager.getSplashCallback(adManager) != null) {
                //返回为空
                CsjAdManager.getSplashCallback(adManager).onAdError(7, "无效，内容为空");
            }

            return;
        }
        ad.setNotAllowSdkCountdown();
        // Without a container the ad is only stored, and this class neither attaches a listener
        // nor reports a load for it.
        if (container == null) {
            CsjAdManager.setSplashAd(adManager,ad);

            return;
        }

        // When no callback is registered, the ad is dropped without any report, because the error
        // below is sent only to an existing callback.
        if (CsjAdManager.getSplashCallback(adManager) == null || CsjAdManager.getSplashCallback(adManager).activityIsFinishing()) {

            if (CsjAdManager.getSplashCallback(adManager) != null) {
                CsjAdManager.getSplashCallback(adManager).onAdError(6, "失败了");
            }

            return;
        }

        container.addView(ad.getSplashView());
        if (CsjAdManager.getSplashCallback(adManager) != null) {
            CsjAdManager.getSplashCallback(adManager).onSplashAdLoad();
        }
        //设置不能够由sdk进行倒计时
        ad.setNotAllowSdkCountdown();
        ad.setSplashInteractionListener(new SplashInteractionListener(this));
        AdEventReporter.getInstance().reportLoad("1", scene, "6", codeId);

    }

    @MainThread
    @Override
    public void onTimeout() {
        // The timeout is reported with code "300", while the callback gets code 3.
        AdEventReporter.getInstance().reportError("1", scene, "6", codeId, "300", "加载广告超时");
        if (CsjAdManager.getSplashCallback(adManager) != null) {
            CsjAdManager.getSplashCallback(adManager).onAdError(3, "超时");
        }

    }


}
