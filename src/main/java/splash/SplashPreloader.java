/*
 * A lazily created singleton that only forwards to CsjAdManager. isReady asks whether a splash ad
 * is already held. preload picks an ad code through AdCodeManager and requests a splash with no
 * container and no listener, leaving display to whoever takes the held ad.
 */
package splash;

import com.vivo.mobilesafeurl.ad.entity.AdConfig;

import ad.config.AdCodeManager;
import ad.config.CsjAdManager;

/**
 * 描述：穿山甲开屏广告预加载。加载时不传容器，广告保存在AdManager2中，由StartAdvertActivity展示
 */
public class SplashPreloader {

    public volatile static SplashPreloader instance;

    public static SplashPreloader getInstance() {
        if (instance == null) {
            synchronized (SplashPreloader.class) {
                if (instance == null) {
                    instance = new SplashPreloader();
                }
            }
        }
        return instance;
    }

    /**
     * True when no preloaded splash ad is waiting, so preload would load one.
     */
    public boolean isReady() {
        return !CsjAdManager.getInstance().hasSplashAd();
    }

    /**
     * Uses the splash show config when it is for source "1", otherwise the default splash config.
     * CsjAdManager skips the request while a preloaded ad is still unused.
     */
    public void preload() {
        AdConfig config = AdCodeManager.getInstance().getSplashShowConfig();
        // "1".equals is null-safe, so a config with no source also falls back to the default
        // config.
        if (!"1".equals(config.getAd_source())) {
            config = AdCodeManager.getInstance().defaultSplashConfig();
        }
        CsjAdManager.getInstance().loadSplashAd("10", config.getAd_code(), null, null);
    }
}
