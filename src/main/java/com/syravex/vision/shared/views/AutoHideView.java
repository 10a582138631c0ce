/*
 * Base for overlay views that carry one data item and remove themselves after a timed delay. init
 * creates a HideTimer from getShowTime() with hide as its callback. show attaches the view if it
 * has no parent and starts the timer, and each click on the view calls start again. Detaching
 * cancels the timer, and hide detaches by removing the view from its parent ViewGroup.
 */
package com.syravex.vision.shared.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syravex.vision.shared.base.BaseRelativeLayout;

import unnamed.HideTimer;

public abstract class AutoHideView<T> extends BaseRelativeLayout {

    private HideTimer hideTimer;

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
    @Override
    public void init(Context context) {
        super.init(context);
        setBackgroundColor(0);
        // Created here, so show and the click listener rely on init having run; until then
        // hideTimer is null, which onDetachedFromWindow guards against.
        hideTimer = new HideTimer(getShowTime(), this::hide);
        setOnClickListener(this::onViewClicked);
    }

    private void onViewClicked(View view) {
        hideTimer.start();
    }

    @Nullable
    private T mData;

    @CallSuper
    public void setData(@NonNull T data) {
        mData = data;
    }

    @Nullable
    public T getData() {
        return mData;
    }

    public void hide() {
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(AutoHideView.this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (hideTimer != null) {
            hideTimer.cancel();
        }
    }

    public final void show(@NonNull ViewGroup viewGroup) {
        if (getParent() == null) {
            // A view that already has a parent is not added again; only its timer starts. Index 0
            // makes it the first child, drawn beneath its siblings in the default drawing order.
            viewGroup.addView(AutoHideView.this, 0);
        }
        hideTimer.start();
    }

    protected int getShowTime() {
        return 80_000;
    }

    public abstract boolean isSameData(T t);
}
