/*
 * Shows the recipient and message from an SMS barcode and sends them through ShareUtils.sendSms
 * when the Send button is pressed. setData fills the two text views that init binds, and the click
 * handler reads the same data back through getData().
 */
package com.syravex.vision.barcode.ui.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import unnamed.BarcodeData;
import unnamed.R;
import unnamed.ShareUtils;

public class SmsBarcodeView extends BarcodeView {

    private TextView toView, messageView;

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
    public final void init(Context context) {
        super.init(context);

        toView = findViewById(R.id.tvTo);
        messageView = findViewById(R.id.tvMessage);
        findViewById(R.id.btnSend).setOnClickListener(this::onViewClicked);
    }

    /**
     * Ignored when no data is set or the barcode has no SMS part; the number and message are taken
     * from the data, not from the text views.
     */
    private void onViewClicked(View view) {
        if (getData() != null && ((BarcodeData) getData()).sms != null) {
            ShareUtils.sendSms(getContext(), ((BarcodeData) getData()).sms.number, ((BarcodeData) getData()).sms.message);
        }
    }

    @Override
    public final void setData(@NonNull Object data) {
        BarcodeData barcodeData = (BarcodeData) data;
        super.setData(barcodeData);
        // The number is inserted into the to_format string resource. Without an SMS part, both
        // views keep their previous text.
        if (barcodeData.sms != null) {
            toView.setText(getContext().getString(R.string.to_format, barcodeData.sms.number));
            messageView.setText(barcodeData.sms.message);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.view_barcode_sms;
    }
}
