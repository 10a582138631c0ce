/*
 * Compound view showing one com.facebook.ads NativeAd, with optional caching that keeps the last
 * bound ad for redisplay. loadAd either binds an ad at once or destroys the superseded in-flight
 * ad, stores this view in the new ad's EB field and starts its load. The overrides cb, a and cc
 * then bind loadingAd, refresh visibility and notify stateListener, or run errorCallback. shownAd
 * and loadingAd are shared by all of these, and destroyAd releases any ad that is replaced.
 */
package com.syravex.vision.textscanner.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syravex.vision.textscanner.R;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAd$1;
import com.facebook.ads.b;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import unnamed.AdCallback;
import unnamed.AdController;
import unnamed.AdPlacementType;
import unnamed.AdTemplate;

/*
 * Custom layout for Facebook native ads
 * Auto cache loaded ads
 */
public class NativeAdView extends BaseRelativeLayout implements b {

    /**
     * The view fields must stay without initializers: init fills them from the superclass
     * constructor, and an initializer here would run afterwards and overwrite them.
     */
    private View rootView;
    /**
     * Nullable views may be missing from a subclass layout and bindAd skips them, while title,
     * social context, body and root are used without a check.
     */
    @Nullable
    private ImageView iconView;
    private TextView titleView;
    @Nullable
    private MediaView mediaView;
    private TextView socialContextView;
    private TextView bodyView;
    @Nullable
    private Button callToActionView;
    // Tries to cache ad
    private boolean cacheEnabled = false;
    // Make layout root gone while no ad is shown
    public boolean hideWhenEmpty = true;

    /**
     * isSuccess is isCachedAdReady() at the time of the error, so true means a cached ad is still
     * shown, not that the load worked.
     */
    public interface AdStateListener {
        void onResult(boolean isSuccess, com.facebook.ads.a adError);
    }

    /**
     * Live cycle callback: a loading ad is finished successfully
     */
    @Nullable
    public AdCallback loadedCallback;

    /**
     * Live cycle callback: an ad is clicked
     */
    @Nullable
    public AdCallback errorCallback;

    /**
     * Live cycle callback: loading an ad failed with {@link com.facebook.ads.a},
     * tells whether a cached ad is still shown
     */
    @Nullable
    public AdStateListener stateListener;
    
    /**
     * Assigned only in bindAd while caching is on, so with caching off it stays null.
     */
    private NativeAd shownAd;
    private NativeAd loadingAd;

    @Nullable
    private ViewGroup adChoicesContainer;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCacheEnabled(boolean enabled) {
        this.cacheEnabled = enabled;
    }

    @Override
    protected final void init(Context context) {
        super.init(context);
        rootView = findViewById(R.id.layoutRoot);
        iconView = findViewById(R.id.native_ad_icon);
        titleView = findViewById(R.id.native_ad_title);
        mediaView = findViewById(R.id.native_ad_media);
        socialContextView = findViewById(R.id.native_ad_social_context);
        bodyView = findViewById(R.id.native_ad_body);
        callToActionView = findViewById(R.id.native_ad_call_to_action);
        adChoicesContainer = this.findViewById(R.id.ad_choices_container);
    }

    /**
     * The errorCallback parameter, not the field, runs only when starting the load throws.
     */
    public final void loadAd(@NonNull NativeAd ad, @Nullable AdCallback errorCallback) {
        // Need to set ad listener to null before attempting to load another ad
        ad.EB = null;
        // Ad is already loaded, show it directly
        if (ad.gs()) {
            bindAd(ad);
            return;
        }
        // Otherwise load the new ad
        updateVisibility();
        // E.g. with ad A loading and B passed in, A is destroyed unless it is also shownAd;
        // passing A itself again keeps it.
        if (loadingAd != shownAd && loadingAd != ad) {
            destroyAd(loadingAd);
        }
        this.loadingAd = ad;
        this.loadingAd.EB = this;
        try {
            NativeAd nativeAd = this.loadingAd;
            EnumSet cacheFlags = EnumSet.of(NativeAd.b.NONE);
            // An instance that went through this block before and was not bound at the top reaches
            // the throw, since ED stays set; the catch then runs errorCallback.
            if (nativeAd.ED) {
                throw new IllegalStateException("loadAd cannot be called more than once");
            }
            nativeAd.z = System.currentTimeMillis();
            nativeAd.ED = true;
            AdTemplate template = AdTemplate.NATIVE_UNKNOWN;
            nativeAd.EC = new AdController(nativeAd.Ez, nativeAd.Cl, template, AdPlacementType.NATIVE, null, NativeAd.Ex, true);
            nativeAd.EC.setListener(new NativeAd$1(nativeAd, cacheFlags));
            nativeAd.EC.load();
        } catch (Exception e) {
            if (errorCallback != null) {
                errorCallback.run();
            }
        }
    }

    /**
     * Without a ready cached ad and with hideWhenEmpty false, rootView keeps whatever visibility
     * and content it had.
     */
    public final void updateVisibility() {
        if (this.isCachedAdReady()) {
            bindAd(shownAd);
            rootView.setVisibility(VISIBLE);
        } else if (hideWhenEmpty) {
            rootView.setVisibility(GONE);
        }
    }

    public final boolean isCachedAdReady() {
        return (cacheEnabled && shownAd != null && shownAd.gs());
    }

    @Override
    public final void a(com.facebook.ads.a adError) {
        updateVisibility();
        if (stateListener != null) {
            stateListener.onResult(isCachedAdReady(), adError);
        }
    }

    @Override
    public final void cb() {
        // With caching on, this also makes loadingAd the shownAd and destroys the ad it replaces.
        bindAd(loadingAd);
        // call back
        if (loadedCallback != null) {
            loadedCallback.run();
        }
    }

    private void bindAd(@NonNull NativeAd ad) {
        // Binding the ad already in shownAd again skips the destroy; with caching off, shownAd is
        // untouched and nothing is destroyed here.
        if (cacheEnabled && shownAd != ad) {
            destroyAd(shownAd);
            shownAd = ad;
        }
        rootView.setVisibility(VISIBLE);
        List<View> list = new ArrayList<>();
        // Set the Text.
        try {
            ad.gI();
        } catch (Exception ignore) {}
        titleView.setText(ad.gv());
        socialContextView.setText(ad.gy());
        bodyView.setText(ad.gw());

        // Call to action button, also clickable
        if (callToActionView != null) {
            callToActionView.setText(ad.gx());
            list.add(callToActionView);
        }

        // Download and display the ad icon.
        if (iconView != null) {
            NativeAd.a(ad.gt(), iconView);
        }

        // Display the cover media.
        if (mediaView != null) {
            mediaView.setNativeAd(ad);
        }

        // Add the AdChoices icon to its container
        if (adChoicesContainer != null) {
            AdChoicesView adChoicesView = new AdChoicesView(getContext(), ad);
            // Cleared first so that rebinding, e.g. the cached ad on each updateVisibility, leaves
            // a single AdChoicesView.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adChoicesView);
        }

        // The list ends up as the call-to-action button when present, then the title, then the
        // root; it goes with this view to ad.a, whose exceptions are ignored.
        list.add(titleView);
        list.add(rootView);
        try {
            ad.a(this, list);
        } catch (Exception ignore) {}
    }


    @Override
    public final void cc() {
        if (errorCallback != null) {
            errorCallback.run();
        }
    }

    /**
     * Clears the ad's EB reference to this view before destroying it; null is skipped, so
     * destroy() works on unset fields.
     */
    private static void destroyAd(@Nullable NativeAd ad) {
        if (ad != null) {
            ad.EB = null;
            ad.destroy();
        }
    }

    /**
     * After this, isCachedAdReady is false and the next loadAd has no previous ad to destroy.
     */
    public final void destroy() {
        destroyAd(shownAd);
        destroyAd(loadingAd);
        shownAd = null;
        loadingAd = null;
    }

    @Override
    protected int getLayout() {
        return R.layout.ad_native_full;
    }
}
