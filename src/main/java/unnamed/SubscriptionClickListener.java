/*
 * Handles a product tap on the pro packages screen. It asks the activity's billing manager to
 * start a subscription purchase for the tapped product's id, and shows an error dialog when the
 * flow does not start.
 */
package unnamed;

import com.android.billingclient.api.BillingClient;
import com.syravex.vision.textscanner.R;
import com.syravex.vision.textscanner.features.propackage.ProPackageAdapter;
import com.syravex.vision.textscanner.features.propackage.ProPackagesActivity;

/**
 * Product click of the pro packages screen; tag selects the branch. 8: the subscription row,
 * which starts the subscription's purchase flow once its product is shown.
 */
public final class SubscriptionClickListener implements ProPackageAdapter.ProductClickListener {

    /**
     * Serves both as the purchase flow's host and as the source of the dialog's strings.
     */
    public final ProPackagesActivity activity;
    public final int tag;

    public SubscriptionClickListener(ProPackagesActivity activity, int tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public final void onProductClicked(ProductItem product) {
        // Case 8 shares its body with default, so every tag takes this one branch.
        switch (tag) {
            case 8:
            default:
                // A null product starts nothing and shows no dialog.
                if (product == null) return;
                boolean started = activity.billingManager.launchPurchaseFlow(activity,
                        product.productDetails.getProductId(), BillingClient.ProductType.SUBS);
                // A false result means no purchase flow was shown, so the user gets the generic
                // error dialog instead.
                if (!started) {
                    DimensUtils.showMessageDialog(activity, activity.getString(R.string.error),
                            activity.getString(R.string.error_while_processing), null);
                }
                break;
        }
    }
}
