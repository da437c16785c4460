// Stand-in for the Kuaishou ad SDK's SdkConfig: holds the settings the app gives KsAdSDK.init.
package com.kwad.sdk.api;

public class SdkConfig {

    String appId;
    String appName;
    boolean showNotification;
    boolean debug;

    public static class Builder {

        private final SdkConfig config = new SdkConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder showNotification(boolean showNotification) {
            config.showNotification = showNotification;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public SdkConfig build() {
            return config;
        }
    }
}
