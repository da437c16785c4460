/*
 * Rewarded video callbacks. Only onRewardVerify must be implemented, and it receives whether
 * playback completed; start, complete and pause default to no-ops.
 */
package ad.listener;

public abstract class VideoAdListener {

    public void onVideoStart() {

    }


    /**
     * 描述：是否播放完成
     *
     * @param rewardVerify  true:播放完成
     */
    public abstract void onRewardVerify(boolean rewardVerify);

    public void onVideoComplete() {

    }

    public void onVideoPause() {

    }

}
