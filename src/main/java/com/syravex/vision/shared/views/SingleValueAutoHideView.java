/*
 * Auto-hiding overlay that shows one string value with an icon and an action button, plus copy,
 * share and search actions on that value. Subclasses supply the icon, the button text, the string
 * through getValueStr and the work done by performAction. setData stores the item and pushes
 * getValueStr() into the value text. Copy, share and search pass the current value to RxHelper and
 * do nothing when getValueStr() returns null.
 */
package com.syravex.vision.shared.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.syravex.vision.textscanner.R;

import unnamed.RxHelper;

public abstract class SingleValueAutoHideView<T> extends AutoHideView<T> {

    private ImageView iconView;
    private TextView valueView;

    public SingleValueAutoHideView(Context context) {
        super(context);
    }

    public SingleValueAutoHideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleValueAutoHideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @CallSuper
    @Override
    public void init(Context context) {
        super.init(context);
        Button actionBtn = findViewById(R.id.btnAction);
        iconView = findViewById(R.id.imvIcon);
        valueView = findViewById(R.id.tvValue);
        // getIconRes and getActionTextRes are read only here, so a later change in what they
        // return shows only if setIconResource or the button text is set again.
        setIconResource(getIconRes());
        actionBtn.setText(getActionTextRes());
        // This private onViewClicked is separate from the parent's private one: the button runs
        // performAction, while a click on the view itself still calls the hide timer's start
        // through the listener set in super.init.
        actionBtn.setOnClickListener(this::onViewClicked);
        findViewById(R.id.tvCopy).setOnClickListener(this::onCopyClicked);
        findViewById(R.id.tvShare).setOnClickListener(this::onShareClicked);
        findViewById(R.id.tvSearch).setOnClickListener(this::onSearchClicked);
    }

    private void onViewClicked(View view) {
        // getData() is null until setData runs, which is why performAction accepts null.
        performAction(getData());
    }

    private void onCopyClicked(View view) {
        copyValue();
    }

    protected abstract void performAction(@Nullable T data);

    @CallSuper
    @Override
    public void setData(@NonNull T data) {
        super.setData(data);
        // super.setData runs first so a getValueStr that reads getData() already sees the new
        // item.
        setValue(getValueStr());
    }

    protected void setIconResource(@DrawableRes int iconRes) {
        iconView.setImageResource(iconRes);
    }

    @DrawableRes
    protected abstract int getIconRes();

    @StringRes
    protected abstract int getActionTextRes();

    protected void setValue(String valueStr) {
        valueView.setText(valueStr);
    }

    @Nullable
    protected abstract String getValueStr();

    protected final void copyValue() {
        // A null value leaves the clipboard untouched.
        if (getValueStr() != null) {
            RxHelper.updateClip(getContext(), getValueStr());
        }
    }

    @Override
    public int getLayout() {
        return R.layout.view_auto_detect_single_value;
    }

    private void onSearchClicked(View view) {
        String value = getValueStr();
        if (value != null) {
            RxHelper.processText(getContext(), value);
        }
    }

    private void onShareClicked(View view) {
        String value = getValueStr();
        if (value != null) {
            RxHelper.shareText(getContext(), value);
        }
    }
}
