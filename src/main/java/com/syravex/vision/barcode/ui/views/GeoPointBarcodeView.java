/*
 * Single-value view for a geographic point barcode; its action opens a map at the decoded
 * coordinates.
 */
package com.syravex.vision.barcode.ui.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import unnamed.BarcodeData;
import unnamed.R;
import unnamed.ResourceIds;
import unnamed.ShareUtils;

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
    public final void performAction(@Nullable Object value) {
        // A null value or a missing geoPoint does nothing.
        BarcodeData barcodeData = (BarcodeData) value;
        if (barcodeData != null && barcodeData.geoPoint != null) {
            Context context = getContext();
            // Latitude 48.1 and longitude 11.5 become "48.1,11.5". That string fills the first two
            // arguments of the map URI format resource, and an empty string fills the third.
            String coordinate = barcodeData.geoPoint.latitude + "," + barcodeData.geoPoint.longitude;
            String uri = context.getString(
                    ResourceIds.string.format_google_map_intent_uri,
                    coordinate, coordinate, "");
            // The formatted URI is handed to ShareUtils.openMap.
            ShareUtils.openMap(context, uri);
        }
    }

    @Override
    public int getActionTextRes() {
        return R.string.open_map;
    }
}
