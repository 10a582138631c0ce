/*
 * Shows a scanned SMS as a recipient line and a message body, with a send button handled by
 * SmsSendClickListener, which receives this view. init finds the two text views and wires the
 * button. bind then fills the views from the result's sms part.
 */
package com.syravex.vision.textscanner.camera.auto.barcode;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syravex.vision.textscanner.R;

import unnamed.BarcodeResult;
import unnamed.SmsSendClickListener;

public class SmsBarcodeView extends BarcodeView {
    private TextView toView;
    private TextView messageView;

    public SmsBarcodeView(Context context) {
        super(context);
    }

    public SmsBarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmsBarcodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayout() {
        return R.layout.view_barcode_sms;
    }

    @Override
    protected final void init(Context context) {
        super.init(context);
        toView = (TextView) findViewById(R.id.tvTo);
        messageView = (TextView) findViewById(R.id.tvMessage);

        findViewById(R.id.btnSend).setOnClickListener(new SmsSendClickListener(this));
    }

    @Override
    public final void bind(@NonNull Object d) {
        BarcodeResult barcode = (BarcodeResult) d;
        super.bind(barcode);
        // With no sms part, both text views keep the previous result's content.
        if (barcode.sms != null) {
            // The number is inserted into the R.string.to_format template, so the label's wording
            // comes from resources. The message body is shown as it arrived.
            toView.setText(getContext().getString(R.string.to_format, barcode.sms.number));
            messageView.setText(barcode.sms.message);
        }
    }
}
