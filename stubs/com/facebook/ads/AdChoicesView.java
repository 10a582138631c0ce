// Stand-in for Facebook Audience Network (not served): the AdChoices icon shown with a native ad.
// No ad ever loads, so it shows nothing.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdChoicesView extends FrameLayout {

    public final NativeAd nativeAd;

    public AdChoicesView(Context context, NativeAd nativeAd) {
        super(context);
        this.nativeAd = nativeAd;
    }
}
