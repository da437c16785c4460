// Stand-in for the Kuaishou ad SDK's internals: posts callbacks to the main looper and makes the placeholder ad view.
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

final class StandIn {

    /**
     * Reported to a load whose KsScene has no position id (0).
     */
    static final int ERROR_NO_POS_ID = 40006;
    static final String ERROR_NO_POS_ID_MSG = "posId is 0";

    /**
     * Colour of every Kuaishou placeholder ad.
     */
    static final int COLOR = 0xFFFF6600;

    /**
     * How long a splash shows, in ms.
     */
    static final long SPLASH_MS = 3000;

    private StandIn() {
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * The placeholder ad: a solid-colour view, at least minHeightPx high.
     */
    static FrameLayout placeholder(Context context, int minHeightPx) {
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(COLOR);
        view.setMinimumHeight(minHeightPx);
        return view;
    }
}
