/*
 * Single-value card for a phone-number barcode. Its action button, labelled with
 * R.string.call_button_text, passes the parsed value to IntentHelper.dial.
 */
package com.syravex.vision.textscanner.camera.auto.barcode;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.syravex.vision.textscanner.R;

import unnamed.BarcodeResult;
import unnamed.IntentHelper;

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

    @Override
    protected final void performAction(@Nullable Object data) {
        // A null result is ignored. The number dialled is the parsed value, not rawValue.
        BarcodeResult barcode = (BarcodeResult) data;
        if (barcode != null) IntentHelper.dial(getContext(), barcode.value);
    }

    @Override
    protected int getActionTextRes() {
        return R.string.call_button_text;
    }
}
