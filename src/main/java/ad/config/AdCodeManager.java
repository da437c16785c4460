/*
 * Picks which ad unit to use for each placement. Each placement getter builds a built-in default
 * and, once a remote AdCodeConfig has been set, swaps it for a random pick weighted by each
 * entry's probability. Setting the remote config picks a splash unit at once and stores its source
 * and code in preferences. getSplashShowConfig can then reuse that pick in a later run that has no
 * remote config. All state lives in one lazily created shared instance: the remote config and the
 * current splash pick.
 */
package ad.config;

import android.text.TextUtils;

import com.vivo.mobilesafeurl.ad.entity.AdConfig;
import com.vivo.mobilesafeurl.user.entity.AdCodeConfig;

import app.util.Logger;
import app.util.PreferenceStore;

import java.util.List;

/**
 * 描述：广告ID管理类
 */
public class AdCodeManager {

    /**
     * Stays null until setAdCodeConfig is called. While it is null, every placement getter returns
     * its built-in default unchanged.
     */
    public AdCodeConfig adCodeConfig;

    public static AdCodeManager instance;

    /**
     * The splash config chosen by the last setAdCodeConfig or setCurrentConfig call. It is null
     * before either call has run.
     */
    public AdConfig currentConfig;

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static AdCodeManager getInstance() {
        if (null == instance) {
            instance = new AdCodeManager();
        }
        return instance;
    }

    /**
     * Each new remote config re-runs the random splash pick, so currentConfig and the stored
     * preference values change with it.
     */
    public void setAdCodeConfig(AdCodeConfig config) {
        this.adCodeConfig = config;
        setCurrentConfig(getSplashConfig());
    }

    /**
     * A null config clears currentConfig but leaves the stored preference values as they were, so
     * getSplashShowConfig can still fall back to them.
     */
    public final void setCurrentConfig(AdConfig config) {
        this.currentConfig = config;
        if (config != null) {
            PreferenceStore.getInstance().putString("startad_source", config.getAd_source());
            PreferenceStore.getInstance().putString("startad_code", config.getAd_code());
        }
    }

    public int getDefaultDelay() {
        return 3;
    }

    public AdConfig defaultSplashConfig() {
        AdConfig config = new AdConfig();
        config.setAd_type("6");
        config.setAd_source("1");
        config.setAd_code("887418319");
        return config;
    }

    public AdConfig defaultInsertConfig() {
        AdConfig config = new AdConfig();
        config.setAd_type("2");
        config.setAd_source("1");
        config.setDelayed_second("3");
        config.setAd_code("945715346");
        return config;
    }

    /**
     * A fresh default is built on every call. Because the pick is random, two calls with the same
     * remote config can return different entries, or the default.
     */
    public AdConfig getStreamConfig() {
        AdConfig config = new AdConfig();
        config.setAd_type("1");
        config.setAd_source("1");
        config.setAd_code("945715339");
        if(adCodeConfig!=null){
            config = pickByProbability(adCodeConfig.getAd_stream(),config);
        }
        return config;
    }

    public AdConfig getFullScreenConfig() {
        AdConfig config = new AdConfig();
        config.setAd_type("5");
        config.setAd_source("1");
        config.setAd_code("945715349");
        if(adCodeConfig!=null){
            config = pickByProbability(adCodeConfig.getAd_full(),config);
        }
        return config;
    }

    public AdConfig getInsertConfig() {
        AdConfig config = new AdConfig();
        config.setAd_type("2");
        config.setAd_source("1");
        config.setDelayed_second("3");
        config.setAd_code("945715346");
        if(adCodeConfig!=null){
            config = pickByProbability(adCodeConfig.getAd_insert(),config);
        }
        return config;
    }

    public AdConfig getCurrentConfig() {
        return currentConfig;
    }

    public AdConfig getSplashConfig() {
        AdConfig config = new AdConfig();
        config.setAd_type("6");
        config.setAd_source("1");
        config.setAd_code("887418319");
        if (adCodeConfig != null) {
            // The list may be null or empty, in which case pickByProbability returns the built-in
            // default.
            List<AdConfig> list = adCodeConfig.getAd_splash();
            Logger.info("mumu","splash config :"+list);
            config = pickByProbability(list,config);
        }
        return config;
    }

    public AdConfig getRewardConfig() {
        AdConfig config = new AdConfig();
        config.setAd_type("4");
        config.setAd_source("1");
        config.setAd_code("945715356");
        if(adCodeConfig!=null){
            config = pickByProbability(adCodeConfig.getAd_reward(),config);
        }
        return config;
    }

    /**
     * 描述：按各配置的概率累加随机选取一个，未选中时返回默认配置
     */
    public final AdConfig pickByProbability(List<AdConfig> list,AdConfig defaultConfig){
        // random is uniform in [0,1). Entries are walked while their probabilities are summed, and
        // the first entry whose running sum reaches random wins. With probs 0.3 and 0.5:
        // random=0.25 picks the first, random=0.6 picks the second, and random=0.9 picks neither,
        // so the default is used.
        try {
            double random = Math.random();
            AdConfig pick = null;
            if (list != null && list.size() > 0) {
                double preSum = 0;
                for (AdConfig s : list) {
                    // Null entries are skipped and add nothing to the running sum.
                    if(s!=null){
                        double prob = 1;
                        try {
                            // A missing or unparsable prob counts as 1. If such an entry is
                            // reached, it covers the rest of the [0,1) range and is always picked.
                            prob = Double.parseDouble(s.getProb());
                        } catch (NumberFormatException | NullPointerException e) {
                            e.printStackTrace();
                        }
                        preSum += prob;
                        // Since random is below 1, every entry after the running sum reaches 1 is
                        // unreachable. A negative prob lowers the sum for the entries that follow.
                        if (random <= preSum) {
                            pick = s;
                            break;
                        }
                    }
                }
            }
            return pick != null ? pick : defaultConfig;
        }catch (Throwable e){
            e.printStackTrace();
            // Any other failure inside the walk also falls back to the default rather than
            // propagating.
            return defaultConfig;
        }
    }

    public AdConfig getSplashShowConfig() {
        AdConfig config = getCurrentConfig();
        // Without a remote config, the source and code an earlier run stored are read below
        // rather than the built-in pick.
        if(config == null && adCodeConfig != null){
            // With no current pick but a remote config present, a fresh random splash pick is made
            // here without being stored.
            config = getSplashConfig();
        }
        String adSource = null, adCode = null;
        if (config == null) {
            adSource = PreferenceStore.getInstance().getString("startad_source");
            adCode = PreferenceStore.getInstance().getString("startad_code");
        } else {
            adSource = config.getAd_source();
            adCode = config.getAd_code();
        }
        // If either value is empty, both are replaced together, so a source from one config is
        // never paired with a code from another.
        if (TextUtils.isEmpty(adSource) || TextUtils.isEmpty(adCode)) {
            adSource = "1";
            adCode = "887418319";
        }
        Logger.log("AdCodeManager", "getShowSplashCode:adSource:" + adSource + ",adCode:" + adCode);

        // Only source, code and type are set on the returned object; fields such as the delay are
        // not carried over from the chosen config.
        config = new AdConfig();
        config.setAd_source(adSource);
        config.setAd_code(adCode);
        config.setAd_type("6");
        return config;
    }

}
