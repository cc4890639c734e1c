package com.talrelix.socialmedia.util;

import android.content.Context;

/**
 * The support library's divider, in the orientation its caller gives.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
