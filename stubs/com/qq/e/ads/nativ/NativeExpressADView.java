// Stand-in for the Tencent GDT ad SDK's NativeExpressADView: a layout holding a placeholder ad; render reports success, and its first time on a window reports exposure.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {

    private static final int COLOR = 0xFF2BB24C;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private NativeExpressAD.NativeExpressADListener listener;
    private boolean exposed;

    /**
     * The placeholder is as high as the ADSize asks, or half its width when the ad may choose.
     */
    NativeExpressADView(Context context, ADSize adSize, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        View ad = new View(context);
        ad.setBackgroundColor(COLOR);
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, adSize.height > 0 ? adSize.height : adSize.width / 2));
    }

    /**
     * Always reports success and never calls onRenderFail, which the SDK's view reports when a
     * render fails.
     */
    public void render() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRenderSuccess(NativeExpressADView.this);
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!exposed) {
            exposed = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onADExposure(NativeExpressADView.this);
                    }
                }
            });
        }
    }

    /**
     * Removes the placeholder and drops the listener; later events reach no one.
     */
    public void destroy() {
        removeAllViews();
        listener = null;
    }
}
