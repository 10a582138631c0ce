/*
 * Shows a native content ad as a card. getLayout names the ad_content... no, the ad_app_install
 * layout, and init finds its headline, body, call-to-action, icon, star-rating and image children.
 * It then registers each child with the NativeAppInstallAdView container, so the Mobile Ads SDK
 * knows which view holds which asset. Last, it blanks the text and images until an ad fills them.
 */
package com.syravex.vision.textscanner.result.history;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.syravex.vision.textscanner.R;
import com.syravex.vision.shared.base.BaseRelativeLayout;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

public class CustomAppInstallAdView extends BaseRelativeLayout {

    /**
     * SDK container that every asset view below is registered with in init.
     */
    NativeAppInstallAdView nativeAppInstallAdView;
    TextView headlineView;
    ImageView iconView;
    TextView bodyView;
    Button callToActionButton;
    RatingBar starRatingBar;
    ImageView imageView;

    public CustomAppInstallAdView(Context context) {
        super(context);
    }

    public CustomAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomAppInstallAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Final, so subclasses cannot change the lookup and registration. super.init runs first
     * because each findViewById needs the layout's children in place; a missing id leaves a null
     * field that throws on the setter calls.
     */
    @Override
    protected final void init(Context context) {
        super.init(context);

        nativeAppInstallAdView = findViewById(R.id.nativeAppInstallAdView);
        headlineView = findViewById(R.id.appinstall_headline);
        bodyView = findViewById(R.id.appinstall_body);
        callToActionButton = findViewById(R.id.appinstall_call_to_action);
        iconView = findViewById(R.id.appinstall_app_icon);
        starRatingBar = findViewById(R.id.appinstall_stars);
        imageView = findViewById(R.id.appinstall_image);

        // These must follow the lookups, since each setter takes a view found above.
        nativeAppInstallAdView.setHeadlineView(headlineView);
        nativeAppInstallAdView.setBodyView(bodyView);
        nativeAppInstallAdView.setCallToActionView(callToActionButton);
        nativeAppInstallAdView.setIconView(iconView);
        nativeAppInstallAdView.setStarRatingView(starRatingBar);
        nativeAppInstallAdView.setImageView(imageView);

        // Empty text and null bitmaps keep layout placeholder content from showing before an ad is
        // bound. The rating bar keeps its layout state.
        headlineView.setText("");
        iconView.setImageBitmap(null);
        bodyView.setText("");
        callToActionButton.setText("");
        imageView.setImageBitmap(null);
    }

    /**
     * Layout resource the base class uses for this view's children.
     */
    @Override
    protected int getLayout() {
        return R.layout.ad_app_install;
    }
}
