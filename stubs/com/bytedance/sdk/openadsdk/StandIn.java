// Stand-in for the Pangle (CSJ) ad SDK's internals: posts callbacks to the main looper and makes the placeholder ad view.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

final class StandIn {

    /**
     * Reported to a load whose AdSlot has no code id.
     */
    static final int ERROR_NO_CODE_ID = 40006;
    static final String ERROR_NO_CODE_ID_MSG = "code id is empty";

    /**
     * Colour of every Pangle placeholder ad.
     */
    static final int COLOR = 0xFF3A7BD5;

    /**
     * The interaction type reported with a show: the placeholder opens nothing.
     */
    static final int INTERACTION_TYPE = 0;

    /**
     * How long the SDK's own splash countdown runs, in ms.
     */
    static final long SPLASH_MS = 3000;

    private StandIn() {
    }

    static boolean noCodeId(AdSlot slot) {
        return TextUtils.isEmpty(slot.codeId);
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static void postDelayed(Runnable runnable, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMs);
    }

    /**
     * The placeholder ad: a solid-colour view, at least minHeightDp high.
     */
    static FrameLayout placeholder(Context context, float minHeightDp) {
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(COLOR);
        view.setMinimumHeight(Math.round(minHeightDp * context.getResources().getDisplayMetrics().density));
        return view;
    }
}
