/*
 * Shows a Facebook Audience Network NativeAd in a layout of title, body, social-context,
 * call-to-action, icon, media and AdChoices views, optionally keeping the last bound ad as a cache
 * to display while another loads. loadAd binds at once when nativeAd.iR() is true; otherwise it
 * stores the ad, sets its Ix field to this view and calls dX. The a, en and eo overrides refresh
 * or bind the views and forward to the public listeners, and destroy releases both held ads.
 */
package com.syravex.vision.textscanner.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syravex.vision.shared.base.BaseRelativeLayout;
import com.syravex.vision.textscanner.R;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.b;

import java.util.ArrayList;
import java.util.List;

public class NativeAdView extends BaseRelativeLayout implements b {

    /**
     * When false, bindAd never stores cachedAd, so isCachedAdReady stays false and
     * refreshVisibility can only hide the layout.
     */
    private boolean cacheEnabled = false;

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    @Nullable
    private ImageView iconView;
    private TextView titleView;
    @Nullable
    private MediaView mediaView;
    private TextView socialContextView;
    private TextView bodyView;
    @Nullable
    private Button callToActionButton;
    @Nullable
    private ViewGroup adChoicesContainer;
    private View rootLayout;

    @Nullable
    public Runnable onClickListener;
    @Nullable
    public Runnable onLoadedListener;
    @Nullable
    public AdErrorListener adErrorListener;
    private NativeAd ad;
    private NativeAd cachedAd;

    /**
     * When false, a missing ad leaves rootLayout's visibility as it was instead of setting it to
     * GONE.
     */
    public boolean hideWhenNotLoaded = true;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void init(Context context) {
        super.init(context);
        // The @Nullable views are optional in a subclass layout, but rootLayout, titleView,
        // socialContextView and bodyView are used unchecked, so each layout needs them.
        rootLayout = findViewById(R.id.layoutRoot);

        iconView = findViewById(R.id.native_ad_icon);
        titleView = findViewById(R.id.native_ad_title);
        mediaView = findViewById(R.id.native_ad_media);
        socialContextView = findViewById(R.id.native_ad_social_context);
        bodyView = findViewById(R.id.native_ad_body);
        callToActionButton = findViewById(R.id.native_ad_call_to_action);
        adChoicesContainer = findViewById(R.id.ad_choices_container);
    }

    public final void loadAd(@NonNull NativeAd nativeAd, @Nullable Runnable errorCallback) {
        // The incoming ad's Ix is cleared before either branch; only the deferred branch sets it
        // back to this view.
        nativeAd.Ix = null;
        if (nativeAd.iR()) {
            bindAd(nativeAd);
        } else {
            refreshVisibility();
            // An old ad that is still shown as the cache, or the same object being reloaded, is
            // kept. Example: with the cache on and A bound and cached, loadAd(B) rebinds A, keeps
            // A because ad == cachedAd, and stores B; when en runs, bindAd(B) destroys A and
            // caches B.
            if (ad != cachedAd && ad != nativeAd) {
                destroyAd(ad);
            }
            ad = nativeAd;
            ad.Ix = this;
            try {
                ad.dX();
            } catch (Exception e) {
                // Only exceptions thrown by dX within this call reach errorCallback.
                if (errorCallback != null) {
                    errorCallback.run();
                }
            }
        }
    }

    public final void refreshVisibility() {
        if (isCachedAdReady()) {
            bindAd(cachedAd);
            rootLayout.setVisibility(VISIBLE);
        } else if (hideWhenNotLoaded) {
            rootLayout.setVisibility(GONE);
        }
    }

    public final boolean isCachedAdReady() {
        return cacheEnabled && cachedAd != null && cachedAd.iR();
    }

    @Override
    public final void a(com.facebook.ads.a adError) {
        refreshVisibility();
        if (adErrorListener != null) {
            // The flag tells the listener whether the cached ad is now on screen in place of the
            // failed one.
            adErrorListener.onAdLoadError(isCachedAdReady(), adError);
        }
    }

    @Override
    public final void en() {
        bindAd(ad);
        if (onLoadedListener != null) {
            onLoadedListener.run();
        }
    }

    private void bindAd(@NonNull NativeAd nativeAd) {
        // The bound ad becomes the cache and the old cache is destroyed, except when
        // refreshVisibility rebinds cachedAd itself.
        if (cacheEnabled && cachedAd != nativeAd) {
            destroyAd(cachedAd);
            cachedAd = nativeAd;
        }
        rootLayout.setVisibility(VISIBLE);

        List<View> clickableViews = new ArrayList<>();

        try {
            nativeAd.jh();
        } catch (Exception ignored) {
        }

        titleView.setText(nativeAd.iU());
        socialContextView.setText(nativeAd.iX());
        bodyView.setText(nativeAd.iV());
        if (callToActionButton != null) {
            callToActionButton.setText(nativeAd.iW());
            clickableViews.add(callToActionButton);
        }

        if (iconView != null) NativeAd.downloadAndDisplayImage(nativeAd.iS(), iconView);
        if (mediaView != null) mediaView.setNativeAd(nativeAd);

        if (adChoicesContainer != null) {
            AdChoicesView adChoicesView = new AdChoicesView(getContext(), nativeAd);
            // Cleared first so repeated binds on the same view hold one AdChoicesView, not a stack
            // of them.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adChoicesView);
        }

        // The title, the whole root layout and the call-to-action button, when present, are the
        // views passed to registerViewForInteraction.
        clickableViews.add(titleView);
        clickableViews.add(rootLayout);

        try {
            nativeAd.registerViewForInteraction(this, clickableViews);
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void eo() {
        if (onClickListener != null) {
            onClickListener.run();
        }
    }

    private static void destroyAd(@Nullable NativeAd ad) {
        if (ad != null) {
            ad.Ix = null;
            ad.destroy();
        }
    }

    public final void destroy() {
        destroyAd(cachedAd);
        destroyAd(ad);
        cachedAd = ad = null;
    }

    @Override
    public int getLayout() {
        return R.layout.ad_native_full;
    }

    public interface AdErrorListener {
        void onAdLoadError(boolean cached, com.facebook.ads.a adError);
    }
}
