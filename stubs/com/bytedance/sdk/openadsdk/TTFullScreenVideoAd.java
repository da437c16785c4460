// Stand-in for the Pangle (CSJ) ad SDK's TTFullScreenVideoAd: showing it reports show, video complete and close, each posted to the main looper.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {

    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd() {
    }

    /**
     * The placeholder has no download bar, so there is nothing to set.
     */
    public void setShowDownLoadBar(boolean show) {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Each step is its own post, sent to the listener set at that time.
     */
    public void showFullScreenVideoAd(Activity activity) {
        StandIn.post(new Runnable() {
            private int step;

            @Override
            public void run() {
                if (listener != null) {
                    if (step == 0) {
                        listener.onAdShow();
                    } else if (step == 1) {
                        listener.onVideoComplete();
                    } else {
                        listener.onAdClose();
                    }
                }
                if (++step < 3) {
                    StandIn.post(this);
                }
            }
        });
    }

    public interface FullScreenVideoAdInteractionListener {

        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
