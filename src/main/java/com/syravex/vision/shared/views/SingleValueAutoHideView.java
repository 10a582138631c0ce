package com.syravex.vision.shared.views;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.ResourceIds;
import unnamed.ShareUtils;

/**
 * Overlay that shows one string value with copy, share, search and action buttons. The layout from
 * getLayout() must contain every id looked up in init.
 */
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
        // Any of these views missing from the layout makes the calls below fail with a null
        // pointer.
        Button actionBtn = findViewById(ResourceIds.id.btnAction);
        iconView = findViewById(ResourceIds.id.imvIcon);
        valueView = findViewById(ResourceIds.id.tvValue);
        setIconResource(getIconRes());
        actionBtn.setText(getActionTextRes());
        // This binds this class's own private onViewClicked, not the parent's. The action button
        // binds the data, while a tap on the overlay body still only restarts the hide timer.
        actionBtn.setOnClickListener(this::onViewClicked);
        findViewById(ResourceIds.id.tvCopy).setOnClickListener(this::onCopyClicked);
        findViewById(ResourceIds.id.tvShare).setOnClickListener(this::onShareClicked);
        findViewById(ResourceIds.id.tvSearch).setOnClickListener(this::onSearchClicked);
    }

    private void onViewClicked(View view) {
        // getData() is null until setData runs, which is why bindValue accepts null.
        bindValue(getData());
    }

    private void onCopyClicked(View view) {
        copyValue();
    }

    protected abstract void bindValue(@Nullable T data);

    @CallSuper
    @Override
    public void setData(@NonNull T data) {
        // Store the data first, so getValueStr() can read the new data when building the text.
        super.setData(data);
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

    /**
     * A null value copies nothing.
     */
    protected final void copyValue() {
        if (getValueStr() != null) {
            ShareUtils.copyText(getContext(), getValueStr());
        }
    }

    @Override
    public int getLayout() {
        return ResourceIds.layout.view_auto_detect_single_value;
    }

    /**
     * Search, like share below, does nothing when there is no value.
     */
    private void onSearchClicked(View view) {
        String value = getValueStr();
        if (value != null) {
            ShareUtils.searchWeb(getContext(), value);
        }
    }

    private void onShareClicked(View view) {
        String value = getValueStr();
        if (value != null) {
            ShareUtils.shareText(getContext(), value);
        }
    }
}
