/*
 * A TextView subclass whose three constructors only forward to the matching TextView constructors.
 * It overrides only the two-argument setTypeface, so the one-argument setTypeface(Typeface) is
 * inherited unchanged.
 */
package com.talrelix.socialmedia.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextAGA extends TextView {

    public CustomTextAGA(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomTextAGA(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextAGA(Context context) {
        super(context);

    }

    // Typeface changes are ignored
    @Override
    public void setTypeface(Typeface tf, int style) {
    }

}
