/*
 * Lets a native ad in the result popup use the ad_native_popup layout, with everything else
 * inherited from NativeAdView; each constructor only forwards its arguments to the base class.
 */
package com.syravex.vision.textscanner.result.popup;

import android.content.Context;
import android.util.AttributeSet;

import com.syravex.vision.textscanner.R;
import com.syravex.vision.textscanner.ads.NativeAdView;

public class PopupNativeAd extends NativeAdView {

    /**
     * The three constructors match the standard View signatures, so this view can be built in code
     * or inflated from an XML layout.
     */
    public PopupNativeAd(Context context) {
        super(context);
    }

    public PopupNativeAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PopupNativeAd(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayout() {
        return R.layout.ad_native_popup;
    }
}
