/*
 * Callback that receives either a loaded list of KsFeedAd items or an error code and message.
 */
package ad.listener;

import com.kwad.sdk.api.KsFeedAd;

import java.util.List;

/**
 * 描述：信息流广告回调
 */
public interface FeedAdListener {

    void onFeedAdLoad(List<KsFeedAd> list);

    void onError(int code, String message);

}
