package unnamed;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

/**
 * Keeps the details found in the billing processor, so their purchase flow can start, then hands
 * them on to the wrapped callback.
 */
public final class ProductDetailsCallbackWrapper implements BillingProcessor.ProductQueryCallback {

    public final BillingProcessor billing;
    public final BillingProcessor.ProductQueryCallback callback;

    public ProductDetailsCallbackWrapper(BillingProcessor billing, BillingProcessor.ProductQueryCallback callback) {
        this.billing = billing;
        this.callback = callback;
    }

    @Override
    public final void onProductDetailsLoaded(List<ProductDetails> list) {
        if (list != null) {
            for (ProductDetails details : list) {
                billing.productDetails.put(details.getProductId(), details);
            }
        }
        callback.onProductDetailsLoaded(list);
    }

    @Override
    public final void onQueryError(String error) {
        callback.onQueryError(error);
    }
}
