/*
 * Shared base for barcode cards that show one value with a format label, a type label and a single
 * action; subclasses choose only the action and its label. It extends SingleValueAutoHideView and
 * feeds it the value text and icon through getValueStr and getIconRes. bind fills the format and
 * type labels from BarcodeTextParser. isSameData repeats BarcodeView's rawValue test because this
 * class does not extend BarcodeView.
 */
package com.syravex.vision.textscanner.camera.auto.barcode;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syravex.vision.textscanner.R;
import com.syravex.vision.textscanner.camera.auto.SingleValueAutoHideView;

import unnamed.BarcodeResult;
import unnamed.BarcodeTextParser;

public abstract class SingleValueBarcodeView extends SingleValueAutoHideView {
    private TextView formatView;
    private TextView typeView;

    public SingleValueBarcodeView(Context context) {
        super(context);
    }

    public SingleValueBarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleValueBarcodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayout() {
        return R.layout.view_barcode_single_value;
    }

    @Override
    protected final void init(Context context) {
        super.init(context);
        formatView = (TextView) findViewById(R.id.tvFormat);
        typeView = (TextView) findViewById(R.id.tvType);
    }

    /**
     * This is the default icon; bind overrides it for each result.
     */
    @Override
    @DrawableRes
    protected int getIconRes() {
        return R.drawable.ic_qr_code;
    }

    /**
     * Returns null before any data has been bound.
     */
    @Override
    @Nullable
    protected String getValueStr() {
        return getData() != null ? ((BarcodeResult) getData()).value : null;
    }

    /**
     * An exact rawValue match decides sameness, and null on either side gives false. The method is
     * final, so no card type can loosen the test.
     */
    @Override
    public final boolean isSameData(Object data) {
        BarcodeResult barcode = (BarcodeResult) data;
        return getData() != null && barcode != null && ((BarcodeResult) getData()).rawValue.equals(barcode.rawValue);
    }

    @Override
    public final void bind(@NonNull Object d) {
        BarcodeResult barcode = (BarcodeResult) d;
        super.bind(barcode);
        // 256 is the QR code format
        setIconResource(barcode.format == 256 ? R.drawable.ic_qr_code : R.drawable.ic_barcode);
        // Both labels are recomputed on every bind, so a reused card never keeps the previous
        // result's format or type.
        formatView.setText(BarcodeTextParser.getFormatName(barcode));
        typeView.setText(BarcodeTextParser.getTypeName(barcode));
    }

}
