// Stand-in for the Pangle (CSJ) ad SDK's TTRewardVideoAd: showing it reports show, video complete, reward verified and close, each posted to the main looper.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {

    private final AdSlot slot;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    /**
     * The placeholder has no download bar, so there is nothing to set.
     */
    public void setShowDownLoadBar(boolean show) {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The reward is the amount and name the AdSlot asked for. Each step is its own post, sent to
     * the listener set at that time.
     */
    public void showRewardVideoAd(Activity activity) {
        StandIn.post(new Runnable() {
            private int step;

            @Override
            public void run() {
                if (listener != null) {
                    if (step == 0) {
                        listener.onAdShow();
                    } else if (step == 1) {
                        listener.onVideoComplete();
                    } else if (step == 2) {
                        listener.onRewardVerify(true, slot.rewardAmount, slot.rewardName);
                    } else {
                        listener.onAdClose();
                    }
                }
                if (++step < 4) {
                    StandIn.post(this);
                }
            }
        });
    }

    public interface RewardAdInteractionListener {

        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }
}
