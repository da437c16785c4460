// Stand-in for the Tencent GDT ad SDK's GDTADManager: initWith records what it is given.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTADManager {

    public static volatile GDTADManager instance;

    /**
     * What the last initWith was given (null until it has run).
     */
    public volatile Context initContext;
    public volatile String initAppId;

    public static GDTADManager getInstance() {
        if (instance == null) {
            synchronized (GDTADManager.class) {
                if (instance == null) {
                    instance = new GDTADManager();
                }
            }
        }
        return instance;
    }

    public void initWith(Context context, String appId) {
        initContext = context;
        initAppId = appId;
    }
}
