/*
 * Single-value view for an e-mail barcode; its action button passes the decoded address to
 * ShareUtils.sendEmail.
 */
package com.syravex.vision.barcode.ui.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import unnamed.BarcodeData;
import unnamed.R;
import unnamed.ShareUtils;

public class EmailBarcodeView extends SingleValueBarcodeView {


    public EmailBarcodeView(Context context) {
        super(context);
    }

    public EmailBarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmailBarcodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The value is cast to BarcodeData. A null value does nothing, and a non-null object of
     * another type throws ClassCastException.
     */
    @Override
    public final void performAction(@Nullable Object value) {
        BarcodeData barcodeData = (BarcodeData) value;
        if (barcodeData != null) {
            ShareUtils.sendEmail(getContext(), barcodeData.value);
        }
    }

    /**
     * String resource for the action button label.
     */
    @Override
    public int getActionTextRes() {
        return R.string.send;
    }
}
