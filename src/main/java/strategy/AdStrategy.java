/*
 * Keeps no counters itself. getAdType asks AdConfigManager for the next type, and markShown
 * decrements AdConfigManager's insert count. The rotation state is therefore shared with every
 * other user of AdConfigManager.
 */
package strategy;

import app.config.AdConfigManager;

/**
 * 描述：主页插屏/全屏广告轮换策略，计数保存在AdConfigManager
 */
public class AdStrategy {

    public volatile static AdStrategy instance;

    public static AdStrategy getInstance() {
        if (instance == null) {
            synchronized (AdStrategy.class) {
                if (instance == null) {
                    instance = new AdStrategy();
                }
            }
        }
        return instance;
    }

    /**
     * 1 for an insert ad, 2 for a full-screen ad, 0 for none.
     */
    public int getAdType() {
        return AdConfigManager.getInstance().nextChangedMainAdType();
    }

    /**
     * Counts one insert ad as shown.
     */
    public void markShown() {
        AdConfigManager.getInstance().decreaseMainInsertAdCount();
    }
}
