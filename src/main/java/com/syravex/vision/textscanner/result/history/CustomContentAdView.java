/*
 * Shows a native content ad as a card. getLayout names the ad_content layout, and init finds its
 * headline, body, call-to-action, image, logo and advertiser children. It registers them with the
 * NativeContentAdView container so the Mobile Ads SDK can map each asset to its view. Then it
 * clears them so nothing shows until an ad is bound.
 */
package com.syravex.vision.textscanner.result.history;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syravex.vision.textscanner.R;
import com.syravex.vision.shared.base.BaseRelativeLayout;
import com.google.android.gms.ads.formats.NativeContentAdView;

public class CustomContentAdView extends BaseRelativeLayout {

    /**
     * SDK container that every asset view below is attached to in init.
     */
    NativeContentAdView nativeContentAdView;
    TextView headlineView;
    ImageView logoView;
    TextView bodyView;
    Button callToActionButton;
    ImageView imageView;
    TextView advertiserView;

    public CustomContentAdView(Context context) {
        super(context);
    }

    public CustomContentAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomContentAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomContentAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Final, so subclasses cannot alter the wiring. super.init comes first because the lookups
     * below need the layout's children present; an id missing from ad_content gives a null field
     * that throws at the first setter or setText call on it.
     */
    @Override
    protected final void init(Context context) {
        super.init(context);

        nativeContentAdView = findViewById(R.id.nativeContentAdView);
        headlineView = findViewById(R.id.contentad_headline);
        bodyView = findViewById(R.id.contentad_body);
        callToActionButton = findViewById(R.id.contentad_call_to_action);
        imageView = findViewById(R.id.contentad_image);
        logoView = findViewById(R.id.contentad_logo);
        advertiserView = findViewById(R.id.contentad_advertiser);

        // Registration has to come after the lookups, because each setter is passed a view found
        // above.
        nativeContentAdView.setHeadlineView(headlineView);
        nativeContentAdView.setImageView(imageView);
        nativeContentAdView.setBodyView(bodyView);
        nativeContentAdView.setCallToActionView(callToActionButton);
        nativeContentAdView.setLogoView(logoView);
        nativeContentAdView.setAdvertiserView(advertiserView);

        // All six asset views start empty, with no text and null bitmaps, so placeholder content
        // from the layout stays hidden until real ad data is set.
        headlineView.setText("");
        advertiserView.setText("");
        bodyView.setText("");
        callToActionButton.setText("");
        logoView.setImageBitmap(null);
        imageView.setImageBitmap(null);
    }

    /**
     * Layout resource the base class uses for this view's children.
     */
    @Override
    protected int getLayout() {
        return R.layout.ad_content;
    }
}
