/*
 * Adds no behaviour of its own. All three constructors pass straight to AppCompatTextView, so it
 * measures and draws exactly like that view. Layouts inflate it through the two-argument
 * constructor.
 */
package com.vivo.mobilesafeurl.start.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Text view used in the splash layouts (the skip button).
 */
public class ShapeTextView extends AppCompatTextView {

    public ShapeTextView(Context context) {
        super(context);
    }

    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
