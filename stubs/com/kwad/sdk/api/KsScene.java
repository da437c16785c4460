// Stand-in for the Kuaishou ad SDK's KsScene: the position id and ad count of a load request.
package com.kwad.sdk.api;

public class KsScene {

    long posId;
    int adNum = 1;

    public static class Builder {

        private final KsScene scene = new KsScene();

        public Builder(long posId) {
            scene.posId = posId;
        }

        public Builder adNum(int adNum) {
            scene.adNum = adNum;
            return this;
        }

        public KsScene build() {
            return scene;
        }
    }
}
