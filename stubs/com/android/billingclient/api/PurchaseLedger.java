// Stand-in for Play Billing (not served): what the user owns. It starts empty and stays empty
// for the app: only a test's own call to record() adds a purchase (there is no payment here).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class PurchaseLedger {

    static final List<Purchase> purchases = new ArrayList<>();

    private PurchaseLedger() {
    }

    /** Records that the user bought the product at the given time; for tests. */
    public static synchronized Purchase record(String productId, String productType, long purchaseTime) {
        Purchase purchase = new Purchase(productId, productType, UUID.randomUUID().toString(), purchaseTime);
        purchases.add(purchase);
        return purchase;
    }

    /** Forgets every recorded purchase; for tests. */
    public static synchronized void clear() {
        purchases.clear();
    }

    static synchronized List<Purchase> owned(String productType) {
        List<Purchase> found = new ArrayList<>();
        for (Purchase purchase : purchases) {
            if (purchase.productType.equals(productType)) {
                found.add(purchase);
            }
        }
        return found;
    }

    static synchronized boolean acknowledge(String purchaseToken) {
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                purchase.acknowledged = true;
                return true;
            }
        }
        return false;
    }
}
