/*
 * Gives a view a rounded-rectangle outline for its shadow or clipping.
 */
package app.common.view;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Outline of the view's whole bounds with rounded corners of the given radius in pixels.
 */
public class RoundOutlineProvider extends ViewOutlineProvider {

    public final int radius;

    public RoundOutlineProvider(int radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // The size is read on each call, so the outline follows resizes; clipping to it also needs
        // setClipToOutline(true) on the view.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
