// Stand-in for the Tencent GDT ad SDK's VideoOption: holds the video play settings of an express ad.
package com.qq.e.ads.cfg;

public class VideoOption {

    boolean autoPlayMuted;
    int autoPlayPolicy;

    public static class Builder {

        private final VideoOption option = new VideoOption();

        public Builder setAutoPlayMuted(boolean autoPlayMuted) {
            option.autoPlayMuted = autoPlayMuted;
            return this;
        }

        public Builder setAutoPlayPolicy(int autoPlayPolicy) {
            option.autoPlayPolicy = autoPlayPolicy;
            return this;
        }

        public VideoOption build() {
            return option;
        }
    }
}
