/*
 * Single-value card for a plain-text barcode. Its only action copies the shown value to the
 * clipboard, with R.string.copy_button_text as the label.
 */
package com.syravex.vision.textscanner.camera.auto.barcode;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.syravex.vision.textscanner.R;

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

    /**
     * The data argument is not read; copyToClipboard takes no parameters.
     */
    @Override
    protected final void performAction(@Nullable Object data) {
        copyToClipboard();
    }

    @Override
    protected int getActionTextRes() {
        return R.string.copy_button_text;
    }

}
