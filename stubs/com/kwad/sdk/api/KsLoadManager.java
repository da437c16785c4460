// Stand-in for the Kuaishou ad SDK's KsLoadManager: each load serves placeholder ads through the listener, posted to the main looper, or an error when the scene has no position id.
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class KsLoadManager {

    KsLoadManager() {
    }

    public void loadSplashScreenAd(final KsScene scene, final SplashScreenAdListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (scene.posId == 0) {
                    listener.onError(StandIn.ERROR_NO_POS_ID, StandIn.ERROR_NO_POS_ID_MSG);
                } else {
                    listener.onSplashScreenAdLoad(new KsSplashScreenAd());
                }
            }
        });
    }

    public void loadRewardVideoAd(final KsScene scene, final RewardVideoAdListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (scene.posId == 0) {
                    listener.onError(StandIn.ERROR_NO_POS_ID, StandIn.ERROR_NO_POS_ID_MSG);
                } else {
                    listener.onRewardVideoAdLoad(Collections.singletonList(new KsRewardVideoAd()));
                }
            }
        });
    }

    public void loadFullScreenVideoAd(final KsScene scene, final FullScreenVideoAdListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (scene.posId == 0) {
                    listener.onError(StandIn.ERROR_NO_POS_ID, StandIn.ERROR_NO_POS_ID_MSG);
                } else {
                    listener.onFullScreenVideoAdLoad(Collections.singletonList(new KsFullScreenVideoAd()));
                }
            }
        });
    }

    /**
     * Serves as many feed ads as the scene's ad count.
     */
    public void loadConfigFeedAd(final KsScene scene, final FeedAdListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (scene.posId == 0) {
                    listener.onError(StandIn.ERROR_NO_POS_ID, StandIn.ERROR_NO_POS_ID_MSG);
                    return;
                }
                List<KsFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < scene.adNum; i++) {
                    ads.add(new StandInFeedAd());
                }
                listener.onFeedAdLoad(ads);
            }
        });
    }

    public interface SplashScreenAdListener {

        void onError(int code, String msg);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface RewardVideoAdListener {

        void onError(int code, String msg);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface FullScreenVideoAdListener {

        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface FeedAdListener {

        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }
}
