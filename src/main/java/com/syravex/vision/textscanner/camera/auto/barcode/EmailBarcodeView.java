/*
 * Single-value card for an email barcode. Its action button, labelled with R.string.send, passes
 * the barcode's parsed value to IntentHelper.sendEmail, and the layout, icon and labels come from
 * SingleValueBarcodeView.
 */
package com.syravex.vision.textscanner.camera.auto.barcode;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.syravex.vision.textscanner.R;

import unnamed.BarcodeResult;
import unnamed.IntentHelper;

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

    @Override
    protected final void performAction(@Nullable Object data) {
        // data may be null, and then the tap does nothing. The parsed value, not rawValue, is what
        // reaches the email intent.
        BarcodeResult barcode = (BarcodeResult) data;
        if (barcode != null) IntentHelper.sendEmail(getContext(), barcode.value);
    }

    @Override
    protected int getActionTextRes() {
        return R.string.send;
    }
}
