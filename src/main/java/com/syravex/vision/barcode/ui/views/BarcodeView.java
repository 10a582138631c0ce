/*
 * Base for the barcode detail views that adds a duplicate check, comparing scans by their raw
 * text.
 */
package com.syravex.vision.barcode.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.syravex.vision.shared.views.AutoHideView;

import unnamed.BarcodeData;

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

    /**
     * Two items match only when the current data and the argument are both non-null and their
     * rawText strings are equal; an argument that is not BarcodeData throws ClassCastException.
     */
    @Override
    public final boolean isSameData(Object data) {
        BarcodeData mData = (BarcodeData) data;
        return getData() != null && mData != null && ((BarcodeData) getData()).rawText.equals(mData.rawText);
    }
}
