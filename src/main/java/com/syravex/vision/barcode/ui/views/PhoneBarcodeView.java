/*
 * Single-value view for a phone-number barcode; its action passes the decoded number to
 * ShareUtils.callNumber.
 */
package com.syravex.vision.barcode.ui.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import unnamed.BarcodeData;
import unnamed.R;
import unnamed.ShareUtils;

public class PhoneBarcodeView extends SingleValueBarcodeView {


    public PhoneBarcodeView(Context context) {
        super(context);
    }

    public PhoneBarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneBarcodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null value does nothing; the number comes from the BarcodeData value field, not from its
     * raw text.
     */
    @Override
    public final void performAction(@Nullable Object value) {
        BarcodeData barcodeData = (BarcodeData) value;
        if (barcodeData != null) {
            ShareUtils.callNumber(getContext(), barcodeData.value);
        }
    }

    /**
     * String resource for the call button label.
     */
    @Override
    public int getActionTextRes() {
        return R.string.call_button_text;
    }
}
