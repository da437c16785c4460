// Stand-in for the Pangle (CSJ) ad SDK's express ad behind TTNativeExpressAd: a placeholder express view; render reports its size, and its first time on a window reports the show.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

class StandInExpressAd implements TTNativeExpressAd {

    private final Context context;
    private final AdSlot slot;
    private View expressView;
    private TTNativeExpressAd.ExpressAdInteractionListener listener;
    private boolean shown;
    int slideIntervalTime;

    private final View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            if (!shown) {
                shown = true;
                StandIn.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onAdShow(expressView, StandIn.INTERACTION_TYPE);
                        }
                    }
                });
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
        }
    };

    StandInExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    /**
     * Recorded only: the placeholder banner does not rotate.
     */
    @Override
    public void setSlideIntervalTime(int intervalMs) {
        slideIntervalTime = intervalMs;
    }

    @Override
    public void setExpressInteractionListener(TTNativeExpressAd.ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Reports the view with its size in dp: the slot's express size, or, when the slot leaves the
     * height to the ad (0), the width in the slot's image aspect ratio.
     */
    @Override
    public void render() {
        // Always reports success after a main-looper post in this stub, unlike the Pangle SDK,
        // whose render can end in onRenderFail instead.
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRenderSuccess(getExpressAdView(), slot.expressWidth, height());
                }
            }
        });
    }

    /**
     * Always the same view.
     */
    @Override
    public View getExpressAdView() {
        if (expressView == null) {
            expressView = StandIn.placeholder(context, height());
            expressView.addOnAttachStateChangeListener(attachListener);
        }
        return expressView;
    }

    /**
     * Detaches the listeners; later events reach no one.
     */
    @Override
    public void destroy() {
        listener = null;
        if (expressView != null) {
            expressView.removeOnAttachStateChangeListener(attachListener);
        }
    }

    private float height() {
        return slot.expressHeight > 0 ? slot.expressHeight : slot.expressWidth * slot.imageHeight / slot.imageWidth;
    }
}
