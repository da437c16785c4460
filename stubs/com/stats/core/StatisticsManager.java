// Stand-in for the statistics SDK's StatisticsManager: records that init ran.
package com.stats.core;

public class StatisticsManager {

    public static volatile StatisticsManager instance;

    /**
     * True once init has run.
     */
    public volatile boolean initialized;

    public static StatisticsManager getInstance() {
        if (instance == null) {
            synchronized (StatisticsManager.class) {
                if (instance == null) {
                    instance = new StatisticsManager();
                }
            }
        }
        return instance;
    }

    public void init() {
        initialized = true;
    }
}
