/*
 * Behaves as a plain RelativeLayout. The constructors pass straight through, setViewSizeListener
 * keeps nothing, onSizeChanged does no work, and setVisibility defers to the superclass.
 */
package com.syravex.vision.textscanner.features.result.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import unnamed.ViewSizeListener;

public class CustomRelativeLayout extends RelativeLayout {

    public CustomRelativeLayout(Context context) {
        super(context);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setViewSizeListener(ViewSizeListener listener) {
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {

    }
}
