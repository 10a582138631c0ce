/*
 * Shows the network name and password from a Wi-Fi barcode and, on Connect, saves and joins that
 * network through WifiManager. setData writes the labels. The connect handler builds a
 * WifiConfiguration from the same data and either updates a saved entry with the same quoted SSID
 * or adds a new one. It then disconnects, enables the resulting network id and reconnects,
 * reporting the outcome through Notifier.
 */
package com.syravex.vision.barcode.ui.views;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

import unnamed.BarcodeData;
import unnamed.Notifier;
import unnamed.R;

public class WifiBarcodeView extends BarcodeView {


    private TextView ssidView, passwordView;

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
    public final void init(Context context) {
        super.init(context);

        ssidView = findViewById(R.id.tvSSID);
        passwordView = findViewById(R.id.tvPassword);
        // The listener captures the context passed to init, and connectWifi uses that context
        // instead of getContext() for the system service, strings and notices.
        findViewById(R.id.btnConnect).setOnClickListener(v -> connectWifi(context, v));
    }

    @Override
    public final void setData(@NonNull Object value) {
        BarcodeData barcodeData = (BarcodeData) value;
        super.setData(barcodeData);

        if (barcodeData.wifi != null) {
            // The labels are fixed English text formatted with Locale.ENGLISH; when the barcode
            // has no Wi-Fi part, they keep their previous text.
            ssidView.setText(String.format(Locale.ENGLISH, "ID: %s", barcodeData.wifi.ssid));
            passwordView.setText(String.format(Locale.ENGLISH, "Password: %s", barcodeData.wifi.password));
        }
    }

    private void connectWifi(Context context, View view) {
        if (getData() != null && ((BarcodeData) getData()).wifi != null) {
            BarcodeData.Wifi wifi = ((BarcodeData) getData()).wifi;
            String SSID = wifi.ssid;
            String password = wifi.password;

            WifiConfiguration conf = new WifiConfiguration();
            // The SSID is wrapped in double quotes, so Home is stored as "Home" with the quote
            // characters; the same quoted form is matched against saved networks below.
            conf.SSID = "\"" + SSID + "\"";
            // security: 1 = open, 2 = WPA, 3 = WEP
            if (wifi.security == 1) {
                conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            } else if (wifi.security == 3) {
                // The WEP password is quoted as a text key and placed in slot 0, which
                // wepTxKeyIndex selects.
                conf.wepKeys[0] = "\"" + password + "\"";
                conf.wepTxKeyIndex = 0;
                conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            } else if (wifi.security == 2) {
                // The quoted password serves as the pre-shared key; a security value other than 1,
                // 2 or 3 leaves conf without key settings.
                conf.preSharedKey = "\"" + password + "\"";
            }

            // A null service leaves connected false, which ends in the error notice.
            WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            boolean connected = false;
            if (wifiManager != null) {
                // updateNetwork and addNetwork return -1 on failure, and that is reported as a
                // failed connection.
                int networkId = -1;
                // update a saved network with this SSID if one can be updated, else add it
                List<WifiConfiguration> existingConfigs = wifiManager.getConfiguredNetworks();
                // A null list of saved networks skips straight to adding a new entry.
                if (existingConfigs != null) {
                    // Stops at the first saved entry with the quoted name that accepts the update.
                    for (WifiConfiguration existingConfig : existingConfigs) {
                        if (existingConfig.SSID != null && existingConfig.SSID.equals("\"" + SSID + "\"")) {
                            // Reusing the saved entry's id turns the save into an update of that
                            // entry rather than a second entry with the same name.
                            conf.networkId = existingConfig.networkId;
                            networkId = wifiManager.updateNetwork(conf);
                            if (networkId != -1) {
                                break;
                            }
                        }
                    }
                }
                if (networkId == -1) {
                    // A failed update in the loop leaves the saved entry's id in conf, so the id
                    // is reset before addNetwork creates a new entry.
                    conf.networkId = -1;
                    networkId = wifiManager.addNetwork(conf);
                }
                if (networkId != -1) {
                    // Drops the current network first, so the enable and reconnect below switch to
                    // this one.
                    wifiManager.disconnect();
                    // reconnect is tried only if enabling succeeds, and its result alone sets
                    // connected.
                    if (wifiManager.enableNetwork(networkId, true)) {
                        connected = wifiManager.reconnect();
                    }
                }
            }

            // Failure covers a missing service, a rejected update and add, or a
            // failed enable or reconnect.
            if (connected) {
                // The success notice names the SSID, read again from the current data.
                Notifier.showSuccess(context, context.getString(R.string.wifi_connected,
                        ((BarcodeData) getData()).wifi.ssid));
            } else {
                Notifier.showError(context, context.getString(R.string.wifi_can_not_connect));
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.view_barcode_wifi;
    }
}
