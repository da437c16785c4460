// Stand-in for the Tencent GDT ad SDK's SplashAD: loads a placeholder splash and shows it in a container for a few seconds, reporting through the listener on the main looper.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {

    private static final int COLOR = 0xFF2BB24C;
    private static final int ERROR_NO_POS_ID = 4006;
    /**
     * How long a loaded splash stays valid, in ms.
     */
    private static final long VALID_MS = 30 * 60 * 1000;
    /**
     * How long a splash shows, in seconds.
     */
    private static final int SHOW_SECONDS = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;
    private boolean loadStarted;

    /**
     * skipContainer and fetchDelay are not used: the placeholder has no skip button of its own
     * and loads at once.
     */
    public SplashAD(Activity activity, View skipContainer, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        load(container);
    }

    /**
     * Loads without showing; showAd shows it later. Does nothing once a load has started.
     */
    public void preLoad() {
        if (!loadStarted) {
            load(null);
        }
    }

    public void showAd(final ViewGroup container) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                show(container);
            }
        });
    }

    private void load(final ViewGroup container) {
        loadStarted = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onNoAD(new AdError(ERROR_NO_POS_ID, "posId is empty"));
                    return;
                }
                listener.onADLoaded(SystemClock.elapsedRealtime() + VALID_MS);
                if (container != null) {
                    show(container);
                }
            }
        });
    }

    /**
     * Adds the placeholder and reports present; then, each in its own post, exposure, a tick a
     * second and dismissed.
     */
    private void show(ViewGroup container) {
        // The placeholder never reports onADClicked, whereas the SDK reports taps on its splash
        // through it.
        View view = new View(activity);
        view.setBackgroundColor(COLOR);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onADPresent();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADExposure();
            }
        });
        for (int i = 0; i < SHOW_SECONDS; i++) {
            final long left = (SHOW_SECONDS - i) * 1000L;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onADTick(left);
                }
            }, i * 1000L);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onADDismissed();
            }
        }, SHOW_SECONDS * 1000L);
    }
}
