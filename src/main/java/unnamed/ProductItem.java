package unnamed;

import com.android.billingclient.api.ProductDetails;

/**
 * A row of the pro packages list: the product and, when owned, its purchase.
 */
public final class ProductItem {

    public final ProductDetails productDetails;
    public PurchaseInfo purchaseInfo;

    public ProductItem(ProductDetails productDetails) {
        this.productDetails = productDetails;
    }
}
