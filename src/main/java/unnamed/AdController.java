package unnamed;

import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

/**
 * Banner of a screen. It loads unless the user is pro; a banner that loads no ad is hidden
 * (AdViewListener).
 */
public final class AdController {

    public final AdView delegate;

    public AdController(AdView delegate) {
        this.delegate = delegate;
        delegate.setAdListener(new AdViewListener(delegate));
    }

    /** Starts the ads SDK, then the action loads the banner. A pro user gets no banner. */
    public void loadAd(AdLoadAction action) {
        if (PreferenceManagerHelper.isPro(delegate.getContext())) {
            delegate.setVisibility(View.GONE);
            return;
        }
        MobileAds.initialize(delegate.getContext(), action);
    }

    public void resume() {
        delegate.resume();
    }

    public void destroy() {
        delegate.destroy();
    }

    /** Height of the banner as laid out, 0 while it is hidden. */
    public int getBannerHeight() {
        return delegate.getVisibility() == View.VISIBLE ? delegate.getHeight() : 0;
    }
}
