// Stand-in for the Kuaishou ad SDK's KsAdVideoPlayConfig: holds the video settings of a feed ad.
package com.kwad.sdk.api;

public class KsAdVideoPlayConfig {

    boolean videoSoundEnable;
    boolean dataFlowAutoStart;

    public static class Builder {

        private final KsAdVideoPlayConfig config = new KsAdVideoPlayConfig();

        public Builder videoSoundEnable(boolean videoSoundEnable) {
            config.videoSoundEnable = videoSoundEnable;
            return this;
        }

        public Builder dataFlowAutoStart(boolean dataFlowAutoStart) {
            config.dataFlowAutoStart = dataFlowAutoStart;
            return this;
        }

        public KsAdVideoPlayConfig build() {
            return config;
        }
    }
}
