// Stand-in for the Pangle (CSJ) ad SDK's AdSlot: holds what a load request asks for.
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    String codeId;
    boolean supportDeepLink;
    int adCount = 1;
    int imageWidth;
    int imageHeight;
    float expressWidth;
    float expressHeight;
    String rewardName;
    int rewardAmount;
    String userId;
    int orientation;
    String mediaExtra;

    public String getCodeId() {
        return codeId;
    }

    public static class Builder {

        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            slot.supportDeepLink = supportDeepLink;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.imageWidth = width;
            slot.imageHeight = height;
            return this;
        }

        /**
         * The express view size in dp; a height of 0 lets the ad choose its height.
         */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressWidth = width;
            slot.expressHeight = height;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            slot.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            slot.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setUserID(String userId) {
            slot.userId = userId;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            slot.mediaExtra = mediaExtra;
            return this;
        }

        /**
         * Returns the builder's own slot instead of a new AdSlot as the SDK's build does, so any
         * setter called after build still changes the slot already handed to a load.
         */
        public AdSlot build() {
            return slot;
        }
    }
}
