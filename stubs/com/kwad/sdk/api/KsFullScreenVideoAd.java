// Stand-in for the Kuaishou ad SDK's KsFullScreenVideoAd: showing it reports play start, play end and dismiss, each posted to the main looper.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsFullScreenVideoAd {

    private FullScreenVideoAdInteractionListener listener;

    KsFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The placeholder does not expire.
     */
    public boolean isAdEnable() {
        return true;
    }

    /**
     * Each step is its own post, sent to the listener set at that time.
     */
    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        StandIn.post(new Runnable() {
            private int step;

            @Override
            public void run() {
                if (listener != null) {
                    if (step == 0) {
                        listener.onVideoPlayStart();
                    } else if (step == 1) {
                        listener.onVideoPlayEnd();
                    } else {
                        listener.onPageDismiss();
                    }
                }
                if (++step < 3) {
                    StandIn.post(this);
                }
            }
        });
    }

    public interface FullScreenVideoAdInteractionListener {

        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }
}
