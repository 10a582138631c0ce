/*
 * Single-value card for a geographic point. Its action, labelled with R.string.open_map, builds a
 * map URI from the coordinates and opens it through IntentHelper.openMap.
 */
package com.syravex.vision.textscanner.camera.auto.barcode;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.syravex.vision.textscanner.R;

import unnamed.BarcodeResult;
import unnamed.IntentHelper;

public class GeoPointBarcodeView extends SingleValueBarcodeView {

    public GeoPointBarcodeView(Context context) {
        super(context);
    }

    public GeoPointBarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GeoPointBarcodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected final void performAction(@Nullable Object data) {
        BarcodeResult barcode = (BarcodeResult) data;
        // Both the result and its geoPoint must be present; otherwise the tap is ignored.
        if (barcode != null && barcode.geoPoint != null) {
            Context context = getContext();
            // Latitude and longitude are joined by a comma with no space, so 48.85 and 2.35 give
            // "48.85,2.35". That pair fills the first two format arguments and an empty string
            // fills the third.
            String latlngPair = barcode.geoPoint.latitude + "," + barcode.geoPoint.longitude;
            IntentHelper.openMap(context, context.getString(R.string.format_google_map_intent_uri,
                    latlngPair, latlngPair, ""));
        }
    }

    @Override
    protected int getActionTextRes() {
        return R.string.open_map;
    }
}
