/*
 * Single-value view for plain-text barcodes; its action button calls the inherited copyValue.
 */
package com.syravex.vision.barcode.ui.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import unnamed.R;

public class TextBarcodeView extends SingleValueBarcodeView {
    public TextBarcodeView(Context context) {
        super(context);
    }

    public TextBarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextBarcodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getActionTextRes() {
        return R.string.copy_button_text;
    }

    /**
     * Ignores the passed value and relies on copyValue from the superclass.
     */
    @Override
    public final void performAction(@Nullable Object value) {
        copyValue();
    }
}
