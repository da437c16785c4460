// Stand-in for the Tencent GDT ad SDK's UnifiedBannerView: loadAD puts a placeholder banner in this layout and reports receive then exposure on the main looper.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {

    private static final int COLOR = 0xFF2BB24C;
    private static final int ERROR_NO_POS_ID = 4006;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String posId;
    private UnifiedBannerADListener listener;
    int refresh;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Recorded only: the placeholder banner does not refresh.
     */
    public void setRefresh(int refresh) {
        this.refresh = refresh;
    }

    public void loadAD() {
        if (TextUtils.isEmpty(posId)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onNoAD(new AdError(ERROR_NO_POS_ID, "posId is empty"));
                    }
                }
            });
            return;
        }
        // Taps on the placeholder report nothing here: onADClicked, onADLeftApplication and the
        // overlay events are never called, unlike the SDK's banner, which reports taps.
        View banner = new View(getContext());
        banner.setBackgroundColor(COLOR);
        removeAllViews();
        addView(banner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onADReceive();
                }
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onADExposure();
                }
            }
        });
    }

    /**
     * Removes the banner and drops the listener; later events reach no one.
     */
    public void destroy() {
        removeAllViews();
        listener = null;
    }
}
