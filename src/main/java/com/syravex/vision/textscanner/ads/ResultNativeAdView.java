/*
 * NativeAdView variant that differs only by inflating ad_native_result; that layout must hold the
 * ids NativeAdView.init looks up, since the non-null ones are used without checks.
 */
package com.syravex.vision.textscanner.ads;

import android.content.Context;
import android.util.AttributeSet;

import com.syravex.vision.textscanner.R;

public class ResultNativeAdView extends NativeAdView {
    public ResultNativeAdView(Context context) {
        super(context);
    }

    public ResultNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResultNativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayout() {
        return R.layout.ad_native_result;
    }
}
