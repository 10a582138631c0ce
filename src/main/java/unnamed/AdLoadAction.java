/*
 * Serves as AdController.loadAd's completion listener: when MobileAds finishes starting, it loads
 * the banner of the controller it was built with.
 */
package unnamed;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Loads the controller's banner once the ads SDK is initialized.
 */
public final class AdLoadAction implements OnInitializationCompleteListener {

    public final AdController controller;

    public AdLoadAction(AdController controller) {
        this.controller = controller;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        // The status is ignored, so a load is requested whatever the adapters reported.
        controller.delegate.loadAd(new AdRequest.Builder().build());
    }
}
