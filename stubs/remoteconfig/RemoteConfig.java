// Stand-in for the remote-config library's RemoteConfig: records the application, timestamp and url, fetches nothing.
package remoteconfig;

import android.app.Application;

public class RemoteConfig {

    public static volatile RemoteConfig instance;

    public Application application;
    public long timestamp;
    /**
     * The url given to load; nothing is fetched from it.
     */
    public String url;

    public static RemoteConfig getInstance() {
        if (instance == null) {
            synchronized (RemoteConfig.class) {
                if (instance == null) {
                    instance = new RemoteConfig();
                }
            }
        }
        return instance;
    }

    public RemoteConfig init(Application application) {
        this.application = application;
        return this;
    }

    public RemoteConfig setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public void load(String url) {
        this.url = url;
    }
}
