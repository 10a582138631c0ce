package unnamed;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryProductDetailsParams;

/**
 * Maps list items for RxHelper.mapList; tag selects the mapping. 7: a product id to the query
 * entry of that one-time product.
 */
public final class ProductIdMapper implements Transform {

    public final int tag;

    public ProductIdMapper(int tag) {
        this.tag = tag;
    }

    @Override
    public final Object apply(Object value) {
        switch (tag) {
            case 7:
            default:
                return QueryProductDetailsParams.Product.newBuilder()
                        .setProductId((String) value)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build();
        }
    }
}
