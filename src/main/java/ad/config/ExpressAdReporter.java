package ad.config;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import app.util.Logger;

/**
 * 描述：穿山甲模板广告事件上报。The loaders in CsjAdManager pass their sceneId to setAdUnit and the
 * code id to setScene, so reports carry them in the same places as the loader's own load report:
 * adUnit as the position, position as the type and scene as the code. A caller that sets its own
 * interaction listener afterwards (HAdSpaceView) replaces this one and reports for itself.
 */
public class ExpressAdReporter {

    public String adUnit;
    public String scene;
    public String position;

    public void setAdUnit(String adUnit) {
        this.adUnit = adUnit;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void bindExpressListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Logger.debug("ExpressAdReporter", "onAdClicked-->position:" + position + ",code:" + scene);
            }

            @Override
            public void onAdShow(View view, int type) {
                Logger.debug("ExpressAdReporter", "onAdShow-->position:" + position + ",code:" + scene);
                AdEventReporter.getInstance().reportShow("1", adUnit, position, scene);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Logger.debug("ExpressAdReporter", "onRenderFail-->code:" + code + ",msg:" + msg);
                // Render failures go out as status "4", as HAdSpaceView reports them.
                AdEventReporter.getInstance().reportReward("1", adUnit, position, scene, "" + code, msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Logger.debug("ExpressAdReporter", "onRenderSuccess-->width:" + width + ",height:" + height);
            }
        });
    }
}
