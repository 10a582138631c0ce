/*
 * Single-value card for a URL barcode. Its action, labelled with R.string.open, passes the parsed
 * value to IntentHelper.openUrl.
 */
package com.syravex.vision.textscanner.camera.auto.barcode;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.syravex.vision.textscanner.R;

import unnamed.BarcodeResult;
import unnamed.IntentHelper;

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
    protected final void performAction(@Nullable Object data) {
        // A null result is ignored. The value is handed over as parsed, with no scheme or format
        // check here.
        BarcodeResult barcode = (BarcodeResult) data;
        if (barcode != null) IntentHelper.openUrl(getContext(), barcode.value);
    }

    @Override
    protected int getActionTextRes() {
        return R.string.open;
    }
}
