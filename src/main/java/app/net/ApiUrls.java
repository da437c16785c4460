/*
 * Builds each endpoint as the base address resource plus a fixed path.
 */
package app.net;

import com.lushi.juliang.baozoucaisheng.R;
import com.vivo.mobilesafeurl.base.LibApplication;

/**
 * 描述：接口地址，服务器地址取自字符串资源 server_base_url
 */
public class ApiUrls {

    public static volatile ApiUrls instance;

    public static ApiUrls getInstance() {
        synchronized (ApiUrls.class) {
            if (instance == null) {
                instance = new ApiUrls();
            }
        }
        return instance;
    }

    /**
     * Read on every call rather than cached; for example, getTasksUrl is this base followed by
     * "/api/tasks".
     */
    public final String getBaseUrl() {
        return LibApplication.getInstance().getContext().getString(R.string.server_base_url);
    }

    public String getLoginUrl() {
        return getBaseUrl() + "/api/user/login";
    }

    public String getConfigUrl() {
        return getBaseUrl() + "/api/app/config";
    }

    public String getUserInfoUrl() {
        return getBaseUrl() + "/api/user/info";
    }

    public String getAdStatUrl() {
        return getBaseUrl() + "/api/ad/stat";
    }

    public String getIndexUrl() {
        return getBaseUrl() + "/api/index";
    }

    public String getTasksUrl() {
        return getBaseUrl() + "/api/tasks";
    }
}
