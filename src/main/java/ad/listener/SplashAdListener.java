/*
 * Splash ad callbacks for load, error, countdown ticks, show, skip, click and time-over.
 * activityIsFinishing returns whether the host activity is finishing.
 */
package ad.listener;

import android.view.View;

import com.kwad.sdk.api.KsSplashScreenAd;

public interface SplashAdListener {

    void onSplashScreenAdLoad(String adCode, KsSplashScreenAd ad);

    void onAdError(int code, String message);

    void onADTick(long millisUntilFinished);

    boolean activityIsFinishing();

    void onAdShow(View view);

    void onAdSkip();

    void onAdClicked(View view);

    void onAdTimeOver();

    void onSplashAdLoad();
}
