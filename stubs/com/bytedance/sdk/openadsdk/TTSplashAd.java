// Stand-in for the Pangle (CSJ) ad SDK's TTSplashAd: a placeholder splash view that reports its show once it is on a window, and a click when it is tapped.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTSplashAd {

    private final Context context;
    private View splashView;
    private AdInteractionListener listener;
    private boolean sdkCountdown = true;
    private boolean shown;

    TTSplashAd(Context context) {
        this.context = context;
    }

    /**
     * The app runs its own countdown, so the SDK reports no time-over.
     */
    public void setNotAllowSdkCountdown() {
        sdkCountdown = false;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Always the same view; a tap on it reports a click. The show is reported (posted, so a
     * listener set right after adding the view gets it) the first time the view is attached to a
     * window.
     */
    public View getSplashView() {
        if (splashView == null) {
            splashView = StandIn.placeholder(context, 0);
            splashView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClicked(splashView, StandIn.INTERACTION_TYPE);
                    }
                }
            });
            splashView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (!shown) {
                        shown = true;
                        StandIn.post(new Runnable() {
                            @Override
                            public void run() {
                                onShow();
                            }
                        });
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return splashView;
    }

    private void onShow() {
        if (listener != null) {
            listener.onAdShow(splashView, StandIn.INTERACTION_TYPE);
        }
        if (sdkCountdown) {
            StandIn.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdTimeOver();
                    }
                }
            }, StandIn.SPLASH_MS);
        }
    }

    public interface AdInteractionListener {

        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
