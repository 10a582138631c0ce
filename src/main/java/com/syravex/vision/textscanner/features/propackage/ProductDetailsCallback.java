/*
 * Receives the result of the subscription product query and binds the first returned product into
 * the activity's standalone subscription view. Errors are not shown anywhere.
 */
package com.syravex.vision.textscanner.features.propackage;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

import unnamed.BillingProcessor;
import unnamed.ProductItem;

public final class ProductDetailsCallback implements BillingProcessor.ProductQueryCallback {

    public final ProPackagesActivity activity;

    @Override
    public final void onProductDetailsLoaded(List<ProductDetails> list) {
        // A null or empty result leaves the subscription view as it was.
        if (list != null && !list.isEmpty()) {
            activity.subscriptionView.bindProduct(new ProductItem(list.get(0)));
        }
    }

    public ProductDetailsCallback(ProPackagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onQueryError(String error) {
        int code = ProPackagesActivity.DEFAULT_CODE;
    }
}
