/*
 * A RelativeLayout whose constructors each just delegate to the superclass, with a setter that
 * stores a ViewSizeListener. The setVisibility override passes straight through, and onSizeChanged
 * is overridden with an empty body, so a size change runs no code here.
 */
package com.syravex.vision.textscanner.result.popup;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import unnamed.ViewSizeListener;

public class CustomRelativeLayout extends RelativeLayout {

    private ViewSizeListener sizeListener;

    public CustomRelativeLayout(Context context) {
        super(context);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument View constructor only exists from API 21, hence the Lollipop requirement.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setViewSizeListener(ViewSizeListener listener) {
        sizeListener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
    }
}
