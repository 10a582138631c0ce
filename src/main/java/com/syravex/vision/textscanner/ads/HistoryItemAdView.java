/*
 * NativeAdView variant that changes only the inflated layout, to ad_history_item; all binding,
 * caching and visibility logic is inherited, so that layout must contain the ids NativeAdView.init
 * reads.
 */
package com.syravex.vision.textscanner.ads;

import android.content.Context;
import android.util.AttributeSet;

import com.syravex.vision.textscanner.R;

public class HistoryItemAdView extends NativeAdView {
    public HistoryItemAdView(Context context) {
        super(context);
    }

    public HistoryItemAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HistoryItemAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayout() {
        return R.layout.ad_history_item;
    }
}
