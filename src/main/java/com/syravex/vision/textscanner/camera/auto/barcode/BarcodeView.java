/*
 * Abstract base for barcode cards built on AutoHideView; it fixes how a new scan is judged to
 * repeat the one already shown. Subclasses supply the layout, the view lookup and the binding.
 */
package com.syravex.vision.textscanner.camera.auto.barcode;

import android.content.Context;
import android.util.AttributeSet;

import com.syravex.vision.textscanner.camera.auto.AutoHideView;

import unnamed.BarcodeResult;

public abstract class BarcodeView extends AutoHideView {

    public BarcodeView(Context context) {
        super(context);
    }

    public BarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarcodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final boolean isSameData(Object data) {
        // Casts without a type check, so a non-BarcodeResult argument throws ClassCastException,
        // while null gives false. Two results count as the same only when their rawValue strings
        // are exactly equal; the parsed value and format are not compared.
        BarcodeResult barcode = (BarcodeResult) data;
        return getData() != null && barcode != null && ((BarcodeResult) getData()).rawValue.equals(barcode.rawValue);
    }
}
