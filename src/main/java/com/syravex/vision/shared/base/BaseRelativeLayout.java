/*
 * Base for compound views: each constructor calls init, which inflates the subclass's getLayout()
 * resource with this view as parent and attachToRoot true, so that layout's children become this
 * RelativeLayout's own children.
 */
package com.syravex.vision.shared.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;

public abstract class BaseRelativeLayout extends RelativeLayout {

    public BaseRelativeLayout(Context context) {
        super(context);
        init(context);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Runs inside the superclass constructor, before any subclass field initializers. An override
     * must call super first so the views exist, and must not rely on its own initialized fields.
     */
    @CallSuper
    protected void init(Context context) {
        LayoutInflater.from(context).inflate(getLayout(), this, true);
    }

    protected abstract int getLayout();
}
