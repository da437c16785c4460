// Stand-in for the Kuaishou ad SDK's feed ad behind KsFeedAd: a placeholder feed view.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

class StandInFeedAd implements KsFeedAd {

    private View feedView;
    KsAdVideoPlayConfig videoPlayConfig;

    StandInFeedAd() {
    }

    /**
     * Recorded only: the placeholder plays no video.
     */
    @Override
    public void setVideoPlayConfig(KsAdVideoPlayConfig videoPlayConfig) {
        this.videoPlayConfig = videoPlayConfig;
    }

    /**
     * Always the same view, made on the first call; at least half the screen width high.
     */
    @Override
    public View getFeedView(Context context) {
        if (feedView == null) {
            feedView = StandIn.placeholder(context, context.getResources().getDisplayMetrics().widthPixels / 2);
        }
        return feedView;
    }
}
