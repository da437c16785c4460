/*
 * Interstitial callbacks. Implementers must handle the loaded ad and errors, while ready and click
 * default to doing nothing.
 */
package ad.listener;

import android.view.View;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

public abstract class InterstitialAdListener {

    public void onInterstitialReady() {

    }

    public abstract void onInterstitialLoaded(UnifiedInterstitialAD ad);

    public abstract void onInterstitialError(int code, String msg);

    public void onInterstitialClick(View view) {

    }
}
