/*
 * Holds the app config bean and derives ad-rotation counters from it. setConfig stores the bean
 * and hands its ad code config to AdCodeManager. getConfig never returns null and substitutes an
 * empty bean when none is set. nextChangedMainAdType picks the next main-screen ad type from two
 * counters and refills both from the change-main config once both reach zero.
 * decreaseMainInsertAdCount uses up insert-ad turns.
 */
package app.config;

import com.vivo.mobilesafeurl.user.entity.AppChangeAdConfig;
import com.vivo.mobilesafeurl.user.entity.AppConfigBean;

import ad.config.AdCodeManager;
import app.util.AdDisplayUtil;
import app.util.Logger;

public class AdConfigManager {

    public static volatile AdConfigManager instance;

    /**
     * Takes the class lock on every call before checking, so the instance is created only once.
     */
    public static AdConfigManager getInstance() {
        synchronized (AdConfigManager.class) {
            if (instance == null) {
                instance = new AdConfigManager();
            }
        }
        return instance;
    }

    public AppConfigBean config;


    public void setConfig(AppConfigBean config) {
        this.config = config;

        if (config != null) {
            AdCodeManager.getInstance().setAdCodeConfig(config.getAd_code_config());
        }


        if (config != null) {
            if (config.getChange_app_ad_config() != null) {
                // setChangedCount only logs these three converted values and stores nothing.
                AdConfigManager.getInstance().setChangedCount(
                        AdDisplayUtil.getInstance().toInt(config.getChange_app_ad_config().getFull_screen_ad()),
                        AdDisplayUtil.getInstance().toInt(config.getChange_app_ad_config().getTable_screen_ad()),
                        AdDisplayUtil.getInstance().toInt(config.getChange_app_ad_config().getStart_screen_ad()));
            }
        }


    }

    /**
     * Lazily creates an empty bean so callers can chain getters without null checks; after
     * setConfig(null), this call replaces the null with a fresh bean.
     */
    public AppConfigBean getConfig() {
        if (this.config == null) {
            this.config = new AppConfigBean();
        }
        return this.config;
    }


    public long getAdInterval() {
        return AdCodeManager.getInstance().getDefaultDelay();
    }


    public int mainFullAdCount;
    public int mainInsertAdCount;

    public AppChangeAdConfig getChangeMainAdConfig() {
        AppChangeAdConfig changeAdConfig = getConfig().getChange_main_ad_config();
        if (changeAdConfig != null) {
            return changeAdConfig;
        }
        return new AppChangeAdConfig();
    }


    /**
     * Returns 1 while the insert counter is positive, otherwise 2 while the full counter is
     * positive, otherwise 0. For example, with config full=2 and table=3 and both counters at
     * zero, the counters become 2 and 3 and the result is 1. After three decreaseMainInsertAdCount
     * calls, insert is 0 and full is 2, so the result is 2.
     */
    public int nextChangedMainAdType() {
        Logger.log("AppsManager", "nextChangedMainAdType-->main_fullad_count:" + this.mainFullAdCount + ",main_insertad_count:" + this.mainInsertAdCount);
        if (this.mainFullAdCount == 0 && mainInsertAdCount == 0) {
            AppChangeAdConfig changeAdConfig = getChangeMainAdConfig();
            setMainChangedCount(AdDisplayUtil.getInstance().toInt(changeAdConfig.getFull_screen_ad()), AdDisplayUtil.getInstance().toInt(changeAdConfig.getTable_screen_ad()));
        }
        if (this.mainInsertAdCount > 0) {
            return 1;
        }
        if (this.mainFullAdCount > 0) {
            return 2;
        }
        return 0;
    }

    public void setChangedCount(int fullAdCount, int insertAdCount, int splashAdCount) {
        Logger.log("AppsManager", "setChangedCount-->fullad_count:" + fullAdCount
                + ",insertad_count:" + insertAdCount + ",splash_count:" + splashAdCount);

    }


    public void setMainChangedCount(int fullAdCount, int insertAdCount) {
        this.mainFullAdCount = fullAdCount;
        this.mainInsertAdCount = insertAdCount;
        Logger.log("AppsManager", "setMainChangedCount-->main_fullad_count:" + this.mainFullAdCount + ",main_insertad_count:" + this.mainInsertAdCount);

    }


    /**
     * Clamping at zero keeps extra calls from pushing the counter negative; nextChangedMainAdType
     * refills only when both counters are exactly zero.
     */
    public void decreaseMainInsertAdCount() {
        this.mainInsertAdCount--;
        if (this.mainInsertAdCount < 0) {
            this.mainInsertAdCount = 0;
        }
        Logger.log("AppsManager", "decreaseMainInsertAdCount-->main_insertad_count:" + this.mainInsertAdCount);
    }


}
