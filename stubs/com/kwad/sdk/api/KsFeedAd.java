// Stand-in for the Kuaishou ad SDK's KsFeedAd: a feed ad (StandInFeedAd serves the placeholder).
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public interface KsFeedAd {

    void setVideoPlayConfig(KsAdVideoPlayConfig videoPlayConfig);

    View getFeedView(Context context);
}
