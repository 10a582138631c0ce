package com.syravex.vision.shared.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

/**
 * Every constructor inflates getLayout() into this view and then calls initViews, so the views
 * of the layout can be looked up there. As in BaseRelativeLayout, this runs inside the superclass
 * constructor: a subclass field assigned in initViews must not have an initializer.
 */
public abstract class BaseLinearLayout extends LinearLayout {

    public BaseLinearLayout(Context context) {
        super(context);
        init(context);
    }

    public BaseLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected void init(Context context) {
        LayoutInflater.from(context).inflate(getLayout(), this, true);
        initViews();
    }

    public abstract int getLayout();

    public abstract void initViews();
}
