/*
 * Banner ad callbacks. Subclasses must handle the loaded UnifiedBannerView, exposure, clicks with
 * their coordinates, and onError, while ready and dismissed default to no-ops.
 */
package ad.listener;

import android.view.View;

import com.qq.e.ads.banner2.UnifiedBannerView;

public abstract class BannerAdListener extends BaseAdListener {

    public abstract void onAdLoaded(UnifiedBannerView banner);


    public abstract void onBannerExposed();

    public abstract void onBannerClicked(View view,float x,float y);

    public void onAdReady(){

    }

    public void onAdDismissed(){

    }
}
