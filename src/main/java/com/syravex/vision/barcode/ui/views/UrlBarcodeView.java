/*
 * Single-value view for a URL barcode; its action passes the decoded value to ShareUtils.openUrl.
 */
package com.syravex.vision.barcode.ui.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import unnamed.BarcodeData;
import unnamed.R;
import unnamed.ShareUtils;

public class UrlBarcodeView extends SingleValueBarcodeView {


    public UrlBarcodeView(Context context) {
        super(context);
    }

    public UrlBarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UrlBarcodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void performAction(@Nullable Object value) {
        // A null value does nothing; a non-null object that is not BarcodeData throws
        // ClassCastException.
        BarcodeData barcodeData = (BarcodeData) value;
        if (barcodeData != null) {
            ShareUtils.openUrl(getContext(), barcodeData.value);
        }
    }


    /**
     * String resource for the open button label.
     */
    @Override
    public int getActionTextRes() {
        return R.string.open;
    }
}
