/*
 * Copies a billing Purchase into plain Details values when it is built, and the purchase screens
 * and PurchaseUtils read those values.
 */
package unnamed;

import com.android.billingclient.api.Purchase;

import java.util.Date;

/**
 * An owned purchase; details holds what the purchase screens and checks read.
 */
public final class PurchaseInfo {

    public final Details details;

    public PurchaseInfo(Purchase purchase) {
        this.details = new Details(purchase);
    }

    public static final class Details {
        public final String productId;
        public final String purchaseToken;
        public final Date purchaseTime;
        public final int quantity;
        /** A Purchase.PurchaseState value. */
        public final int purchaseState;
        public final boolean acknowledged;

        public Details(Purchase purchase) {
            // Only the first product id is kept. PurchaseUtils checks this id for "monthly" to
            // decide whether the purchase ends.
            this.productId = purchase.getProducts().get(0);
            this.purchaseToken = purchase.getPurchaseToken();
            // getPurchaseTime gives epoch milliseconds, which Date takes directly. PurchaseUtils
            // adds one month to this for monthly products.
            this.purchaseTime = new Date(purchase.getPurchaseTime());
            this.quantity = purchase.getQuantity();
            this.purchaseState = purchase.getPurchaseState();
            this.acknowledged = purchase.isAcknowledged();
        }
    }
}
