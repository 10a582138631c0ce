package unnamed;

import com.syravex.vision.textscanner.features.propackage.ProPackagesActivity;

/**
 * Told how the "buy again" flow of a product ended; either way the progress shown for it is
 * dismissed (a purchase itself reaches the activity as onPurchaseSuccess).
 */
public final class PurchaseCallback implements BillingProcessor.PurchaseListener {

    public final ProPackagesActivity activity;
    public final String productId;

    public PurchaseCallback(ProPackagesActivity activity, String productId) {
        this.activity = activity;
        this.productId = productId;
    }

    @Override
    public final void onHidden() {
        DimensUtils.dismissProgress();
    }

    @Override
    public final void onShown() {
        DimensUtils.dismissProgress();
    }
}
