// Stand-in for the Pangle (CSJ) ad SDK's TTAdNative: each load serves placeholder ads through the listener, posted to the main looper, or an error when the slot has no code id (or, for express loads, the error a host set with setExpressError).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {

    private final Context context;

    private static volatile int expressErrorCode;
    private static volatile String expressErrorMessage;

    TTAdNative(Context context) {
        this.context = context;
    }

    /**
     * The placeholder is served at once, so the timeout (ms) never runs out.
     */
    public void loadSplashAd(final AdSlot slot, final SplashAdListener listener, int timeout) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.noCodeId(slot)) {
                    listener.onError(StandIn.ERROR_NO_CODE_ID, StandIn.ERROR_NO_CODE_ID_MSG);
                } else {
                    listener.onSplashAdLoad(new TTSplashAd(context));
                }
            }
        });
    }

    /**
     * Reports the loaded ad, then (in a later post) that its video is cached.
     */
    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.noCodeId(slot)) {
                    listener.onError(StandIn.ERROR_NO_CODE_ID, StandIn.ERROR_NO_CODE_ID_MSG);
                    return;
                }
                listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
                StandIn.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRewardVideoCached();
                    }
                });
            }
        });
    }

    /**
     * Reports the loaded ad, then (in a later post) that its video is cached.
     */
    public void loadFullScreenVideoAd(final AdSlot slot, final FullScreenVideoAdListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.noCodeId(slot)) {
                    listener.onError(StandIn.ERROR_NO_CODE_ID, StandIn.ERROR_NO_CODE_ID_MSG);
                    return;
                }
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                StandIn.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFullScreenVideoCached();
                    }
                });
            }
        });
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAd(slot, listener);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAd(slot, listener);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAd(slot, listener);
    }

    /**
     * Serves as many express ads as the slot's ad count.
     */
    private void loadExpressAd(final AdSlot slot, final NativeExpressAdListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.noCodeId(slot)) {
                    listener.onError(StandIn.ERROR_NO_CODE_ID, StandIn.ERROR_NO_CODE_ID_MSG);
                    return;
                }
                if (expressErrorCode != 0) {
                    listener.onError(expressErrorCode, expressErrorMessage);
                    return;
                }
                List<TTNativeExpressAd> ads = new ArrayList<>();
                for (int i = 0; i < slot.adCount; i++) {
                    ads.add(new StandInExpressAd(context, slot));
                }
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }

    // ---- test hook ----

    /**
     * Makes every express load (banner, native, interaction) fail with this error, as the ad network answers when it
     * refuses a request; code 0 serves ads again.
     */
    public static void setExpressError(int code, String message) {
        expressErrorCode = code;
        expressErrorMessage = message;
    }

    public interface SplashAdListener {

        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface RewardVideoAdListener {

        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener {

        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface NativeExpressAdListener {

        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}
