/*
 * Base for the barcode views that show one decoded value with a single action button, built on
 * SingleValueAutoHideView. setData picks the icon from the barcode format and fills the format and
 * type labels. getValueStr exposes the decoded value, and each subclass supplies the button label
 * and performAction.
 */
package com.syravex.vision.barcode.ui.views;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syravex.vision.shared.views.SingleValueAutoHideView;

import unnamed.BarcodeData;
import unnamed.BarcodeUtils;
import unnamed.R;

public abstract class SingleValueBarcodeView extends SingleValueAutoHideView {

    @SuppressWarnings("NullableProblems")
    @Nullable
    @Override
    public String getValueStr() {
        // Returns null when no data is set; otherwise it returns the decoded value, not the raw
        // text.
        if (getData() != null) {
            return ((BarcodeData) getData()).value;
        }
        return null;
    }

    /**
     * Format and type labels, bound in init and written by setData.
     */
    private TextView formatView, typeView;

    public SingleValueBarcodeView(Context context) {
        super(context);
    }

    public SingleValueBarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleValueBarcodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void init(Context context) {
        super.init(context);

        formatView = findViewById(R.id.tvFormat);
        typeView = findViewById(R.id.tvType);
    }

    /**
     * Uses the same comparison as BarcodeView: a match only when both items are non-null and their
     * rawText strings are equal.
     */
    @Override
    public final boolean isSameData(Object data) {
        BarcodeData mData = (BarcodeData) data;
        return getData() != null && mData != null && ((BarcodeData) getData()).rawText.equals(mData.rawText);
    }

    @Override
    public final void setData(@NonNull Object data) {
        BarcodeData barcodeData = (BarcodeData) data;
        super.setData(barcodeData);
        // 256 is the QR code format
        @DrawableRes int iconRes = barcodeData.format == 256 ? R.drawable.ic_qr_code
                : R.drawable.ic_barcode;
        // Every format other than 256 gets the generic barcode icon.
        setIconResource(iconRes);

        // Both labels are produced by BarcodeUtils from the whole BarcodeData.
        formatView.setText(BarcodeUtils.formatName(barcodeData));
        typeView.setText(BarcodeUtils.typeName(barcodeData));
    }

    @Override
    public int getLayout() {
        return R.layout.view_barcode_single_value;
    }

    /**
     * Fixed QR icon, independent of the icon that setData picks for the current format.
     */
    @DrawableRes
    @Override
    public int getIconRes() {
        return R.drawable.ic_qr_code;
    }
}
