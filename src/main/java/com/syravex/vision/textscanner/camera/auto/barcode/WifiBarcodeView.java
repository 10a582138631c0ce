/*
 * Shows a scanned Wi-Fi network's SSID and password, with a connect button handled by
 * WifiConnectClickListener, which receives this view. init finds the two text views and wires the
 * button. bind fills them from the result's wifi part.
 */
package com.syravex.vision.textscanner.camera.auto.barcode;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syravex.vision.textscanner.R;

import java.util.Locale;

import unnamed.BarcodeResult;
import unnamed.WifiConnectClickListener;

public class WifiBarcodeView extends BarcodeView {
    private TextView ssidView;
    private TextView passwordView;

    public WifiBarcodeView(Context context) {
        super(context);
    }

    public WifiBarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WifiBarcodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayout() {
        return R.layout.view_barcode_wifi;
    }

    @Override
    protected final void init(Context context) {
        super.init(context);
        ssidView = (TextView) findViewById(R.id.tvSSID);
        passwordView = (TextView) findViewById(R.id.tvPassword);

        findViewById(R.id.btnConnect).setOnClickListener(new WifiConnectClickListener(this));
    }

    @Override
    public final void bind(@NonNull Object data) {
        BarcodeResult barcode = (BarcodeResult) data;
        super.bind(barcode);
        // Without a wifi part, both labels keep any earlier text.
        if (barcode.wifi != null) {
            // Locale.ENGLISH keeps the formatting the same on every device locale. The "ID:" and
            // "Password:" prefixes are fixed in code rather than taken from string resources. A
            // null ssid or password is printed as the text "null".
            ssidView.setText(String.format(Locale.ENGLISH, "ID: %s", barcode.wifi.ssid));
            passwordView.setText(String.format(Locale.ENGLISH, "Password: %s", barcode.wifi.password));
        }
    }
}
