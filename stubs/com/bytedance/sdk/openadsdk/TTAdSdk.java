// Stand-in for the Pangle (CSJ) ad SDK's TTAdSdk: init records what it is given; getAdManager hands out the ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    /**
     * What the last init was given (null until init has run).
     */
    public static volatile Context initContext;
    public static volatile TTAdConfig initConfig;

    private static final TTAdManager AD_MANAGER = new TTAdManager();

    public static void init(Context context, TTAdConfig config) {
        initContext = context;
        initConfig = config;
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }
}
