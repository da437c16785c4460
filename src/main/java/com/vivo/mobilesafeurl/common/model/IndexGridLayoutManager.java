/*
 * Only forwards its arguments to GridLayoutManager; IndexActivity builds it with 4 columns,
 * vertical and not reversed.
 */
package com.vivo.mobilesafeurl.common.model;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid layout manager of the index list; IndexAdapter installs its span sizes on it.
 */
public class IndexGridLayoutManager extends GridLayoutManager {

    public IndexGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
