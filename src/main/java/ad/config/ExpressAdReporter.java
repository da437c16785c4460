/*
 * Attaches an interaction listener to a TTNativeExpressAd that reports shows and render failures
 * to AdEventReporter, using the position, code and type set beforehand through the setters.
 */
package ad.config;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import app.util.Logger;

/**
 * 描述：穿山甲模板广告事件上报。The loaders in CsjAdManager set their sceneId as the ad position,
 * so reports carry the same values as the loader's own load report. A caller that sets its own
 * interaction listener afterwards (HAdSpaceView) replaces this one and reports for itself.
 */
public class ExpressAdReporter {

    /**
     * Null until set. Each CsjAdManager loader sets all three before binding.
     */
    public String adPosition;
    public String adCode;
    public String adType;

    public void setAdPosition(String adPosition) {
        this.adPosition = adPosition;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    /**
     * The fields are read when an event fires, not when the listener is bound, so setter calls
     * made after binding still change later reports.
     */
    public void bindExpressListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                // Clicks are only logged, and no report is sent.
                Logger.debug("ExpressAdReporter", "onAdClicked-->position:" + adType + ",code:" + adCode);
            }

            @Override
            public void onAdShow(View view, int type) {
                Logger.debug("ExpressAdReporter", "onAdShow-->position:" + adType + ",code:" + adCode);
                // Reported with the fixed first argument 1, as in CsjAdManager's own load and
                // error reports.
                AdEventReporter.getInstance().reportShow("1", adPosition, adType, adCode);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Logger.debug("ExpressAdReporter", "onRenderFail-->code:" + code + ",msg:" + msg);
                // Render failures go out as status "4", as HAdSpaceView reports them.
                AdEventReporter.getInstance().reportReward("1", adPosition, adType, adCode, "" + code, msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Render success is only logged.
                Logger.debug("ExpressAdReporter", "onRenderSuccess-->width:" + width + ",height:" + height);
            }
        });
    }
}
