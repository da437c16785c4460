// Stand-in for the Tencent GDT ad SDK's RewardVideoAD: loading reports loaded then cached; showing reports show, expose, video complete, reward and close, each posted to the main looper.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {

    private static final int ERROR_NO_POS_ID = 4006;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String posId;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onError(new AdError(ERROR_NO_POS_ID, "posId is empty"));
                    return;
                }
                listener.onADLoad();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onVideoCached();
                    }
                });
            }
        });
    }

    /**
     * Each step is its own post.
     */
    public void showAD() {
        // Nothing appears on screen and no video plays, unlike the SDK's full-screen video;
        // onADClick is never reported.
        handler.post(new Runnable() {
            private int step;

            @Override
            public void run() {
                if (step == 0) {
                    listener.onADShow();
                } else if (step == 1) {
                    listener.onADExpose();
                } else if (step == 2) {
                    listener.onVideoComplete();
                } else if (step == 3) {
                    listener.onReward();
                } else {
                    listener.onADClose();
                }
                if (++step < 5) {
                    handler.post(this);
                }
            }
        });
    }
}
