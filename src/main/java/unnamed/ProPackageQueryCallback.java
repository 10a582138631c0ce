package unnamed;

import com.android.billingclient.api.ProductDetails;
import com.syravex.vision.textscanner.R;
import com.syravex.vision.textscanner.features.propackage.ProPackagesActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the pro packages list with the products found; their purchases and the subscription row
 * follow in updateSubscriptionState. A failed query shows the error alert.
 */
public final class ProPackageQueryCallback implements BillingProcessor.ProductQueryCallback {

    public final ProPackagesActivity activity;

    public ProPackageQueryCallback(ProPackagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProductDetailsLoaded(List<ProductDetails> list) {
        List<ProductItem> items = new ArrayList<>();
        for (ProductDetails details : list) {
            activity.billingManager.productDetails.put(details.getProductId(), details);
            items.add(new ProductItem(details));
        }
        activity.adapter.setItems(items);
        activity.updateSubscriptionState();
    }

    @Override
    public final void onQueryError(String error) {
        DimensUtils.showMessageDialog(activity, activity.getString(R.string.error), activity.getString(R.string.error_while_processing), null);
    }
}
