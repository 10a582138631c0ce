/*
 * Result view showing one value with an icon, an action button, and copy, share and search
 * buttons. Subclasses supply the value text, the icon and the action label. init wires the
 * buttons, and setData stores the data and then displays getValueStr(). Copying goes through
 * copyToClipboard, which skips a null value.
 */
package com.syravex.vision.textscanner.camera.auto;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syravex.vision.textscanner.R;

import unnamed.ActionClickListener;
import unnamed.CopyClickListener;
import unnamed.IntentHelper;
import unnamed.SearchClickListener;
import unnamed.ShareClickListener;

public abstract class SingleValueAutoHideView<T> extends AutoHideView<T> {

    public SingleValueAutoHideView(Context context) {
        super(context);
    }

    public SingleValueAutoHideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleValueAutoHideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private ImageView iconView;
    private TextView valueView;

    @CallSuper
    @Override
    public void init(Context context) {
        // super.init runs first so the hide timer and click handler are set up; the lookups below
        // need the views of view_auto_detect_single_value to exist already.
        super.init(context);
        Button actionButton = (Button) findViewById(R.id.btnAction);
        iconView = (ImageView) findViewById(R.id.imvIcon);
        valueView = (TextView) findViewById(R.id.tvValue);

        setIconResource(getIconRes());
        actionButton.setText(getActionTextRes());
        actionButton.setOnClickListener(new ActionClickListener(this));
        findViewById(R.id.tvCopy).setOnClickListener(new CopyClickListener(this));
        findViewById(R.id.tvShare).setOnClickListener(new ShareClickListener(this));
        findViewById(R.id.tvSearch).setOnClickListener(new SearchClickListener(this));
    }

    public final void copyValue() {
        copyToClipboard();
    }

    @CallSuper
    @Override
    public void setData(@NonNull T data) {
        // The data is stored before getValueStr is read, so getValueStr can reach it through
        // getData.
        super.setData(data);
        setValue(getValueStr());
    }

    /**
     * Current layout
     */
    @Override
    public int getLayout() {
        return R.layout.view_auto_detect_single_value;
    }

    /**
     * Text string to be copied
     */
    @Nullable
    public abstract String getValueStr();

    @StringRes
    public abstract int getActionTextRes();

    @DrawableRes
    public abstract int getIconRes();

    public abstract void bindData(@Nullable T data);

    protected void setIconResource(@DrawableRes int icon){
        iconView.setImageResource(icon);
    }

    /**
     * A null value leaves the text view empty.
     */
    protected void setValue(String value) {
        valueView.setText(value);
    }

    /**
     * Nothing is copied when getValueStr returns null.
     */
    protected final void copyToClipboard() {
        if (getValueStr() != null) {
            IntentHelper.copyText(getContext(), getValueStr());
        }
    }
}
