/*
 * NativeAdView that inflates R.layout.ad_history_item instead; that layout needs the layoutRoot,
 * title, social context and body ids, which bindAd uses without null checks.
 */
package com.syravex.vision.textscanner.base;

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
    protected int getLayout() {
        return R.layout.ad_history_item;
    }
}
