// Stand-in for the Kuaishou ad SDK's KsAdSDK: init records what it is given; getLoadManager hands out the ad loader.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {

    /**
     * What the last init was given (null until init has run).
     */
    public static volatile Context initContext;
    public static volatile SdkConfig initConfig;

    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static void init(Context context, SdkConfig config) {
        initContext = context;
        initConfig = config;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
