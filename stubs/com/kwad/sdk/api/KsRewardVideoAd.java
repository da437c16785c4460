// Stand-in for the Kuaishou ad SDK's KsRewardVideoAd: showing it reports play start, play end, reward verified and dismiss, each posted to the main looper.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsRewardVideoAd {

    private RewardAdInteractionListener listener;

    KsRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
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
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        StandIn.post(new Runnable() {
            private int step;

            @Override
            public void run() {
                if (listener != null) {
                    if (step == 0) {
                        listener.onVideoPlayStart();
                    } else if (step == 1) {
                        listener.onVideoPlayEnd();
                    } else if (step == 2) {
                        listener.onRewardVerify();
                    } else {
                        listener.onPageDismiss();
                    }
                }
                if (++step < 4) {
                    StandIn.post(this);
                }
            }
        });
    }

    public interface RewardAdInteractionListener {

        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onRewardVerify();
    }
}
