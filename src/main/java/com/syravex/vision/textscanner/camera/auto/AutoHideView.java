/*
 * Base for result views that take themselves off their parent. show adds the view to a ViewGroup
 * at index 0 and starts hideTimer, hide detaches it, and detaching from the window cancels the
 * timer. The typed data passed to setData is kept for subclasses to read through getData.
 */
package com.syravex.vision.textscanner.camera.auto;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.syravex.vision.textscanner.base.BaseRelativeLayout;

import unnamed.HideClickListener;
import unnamed.HideTimer;
import unnamed.HideTimerListener;

@SuppressWarnings("WeakerAccess")
public abstract class AutoHideView<T> extends BaseRelativeLayout {

    private final static int SHOW_TIME = 80 * 1000;

    @CallSuper
    @Override
    public void init(Context context) {
        super.init(context);
        setBackgroundColor(Color.TRANSPARENT);
        // The timer is built from getShowTime(), so a subclass that overrides that method changes
        // the duration.
        hideTimer = new HideTimer(getShowTime(), new HideTimerListener(this));
        setOnClickListener(new HideClickListener(this));
    }
    public HideTimer hideTimer;

    @Nullable
    private T mData;

    public AutoHideView(Context context) {
        super(context);
    }

    public AutoHideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoHideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @CallSuper
    public void setData(@NonNull T data) {
        this.mData = data;
    }

    @Nullable
    public T getData() {
        return mData;
    }

    public final void hide() {
        ViewParent viewParent = getParent();
        if(viewParent instanceof ViewGroup) {
            ((ViewGroup) viewParent).removeView(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // hideTimer is only created in init, so it may still be null here.
        if (hideTimer != null){
            hideTimer.cancel();
        }
    }

    /**
     * Adds the view only when it has no parent, because adding a view that already has one throws.
     * Index 0 places it first among its siblings. The timer is started on every call.
     */
    public final void show(@NonNull ViewGroup viewGroup) {
        if (getParent() == null) {
            viewGroup.addView(this, 0);
        }
        hideTimer.start();
    }

    public int getShowTime() {
        return SHOW_TIME;
    }

    public abstract boolean accepts(T type);
}
