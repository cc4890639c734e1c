package com.talrelix.socialmedia.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts the same fixed padding around every item, for linear lists and the two-column grid alike.
 */
public class PaddingItemDecoration extends RecyclerView.ItemDecoration {

    // In pixels; no caller passes a size.
    private static final int PADDING = 8;

    public PaddingItemDecoration() {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(PADDING, PADDING, PADDING, PADDING);
    }
}
