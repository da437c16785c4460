/*
 * Singleton that builds the ad log URL from the base address resource.
 */
package app.config;

import com.lushi.juliang.baozoucaisheng.R;
import com.vivo.mobilesafeurl.base.LibApplication;

/**
 * 描述：应用配置，服务器地址取自字符串资源 server_base_url
 */
public class AppConfig {

    public static volatile AppConfig instance;

    public static AppConfig getInstance() {
        // Locks on every call, not only the first, so concurrent callers wait on each other.
        synchronized (AppConfig.class) {
            if (instance == null) {
                instance = new AppConfig();
            }
        }
        return instance;
    }

    /**
     * 描述：广告事件上报地址
     */
    public String getAdLogUrl() {
        // Read from resources on each call; the result is the base address followed by
        // "/api/ad/log".
        return LibApplication.getInstance().getContext().getString(R.string.server_base_url) + "/api/ad/log";
    }
}
