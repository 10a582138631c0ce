package unnamed;

import com.android.billingclient.api.Purchase;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Purchase checks. A monthly product ends one month after its purchase time; any other product
 * does not end.
 */
public final class PurchaseUtils {

    private PurchaseUtils() {
    }

    /**
     * True for a purchase that billing currently owns, that is paid, and that has not ended. False
     * for null.
     */
    public static boolean isPurchaseActive(BillingProcessor billing, PurchaseInfo purchase) {
        if (purchase == null || !billing.purchases.contains(purchase)
                || purchase.details.purchaseState != Purchase.PurchaseState.PURCHASED) {
            return false;
        }
        Date endDate = getEndDate(purchase.details);
        return endDate == null || endDate.after(new Date());
    }

    /** The active purchase of a pro product (not an ads-free one) of the packages screen, or null. */
    public static PurchaseInfo findProPurchase(BillingProcessor billing) {
        for (String productId : ProductIds.FULL_FEATURE_PRODUCT_IDS) {
            if (productId.startsWith("ads_free")) continue;
            PurchaseInfo purchase = BillingProcessor.findPurchase(productId, billing.purchases);
            if (isPurchaseActive(billing, purchase)) {
                return purchase;
            }
        }
        return null;
    }

    /** The latest end date of the given purchase details, or null when none of them ends. */
    public static Date getLastEndDate(List purchases) {
        Date last = null;
        for (Object purchase : purchases) {
            Date endDate = getEndDate((PurchaseInfo.Details) purchase);
            if (endDate != null && (last == null || endDate.after(last))) {
                last = endDate;
            }
        }
        return last;
    }

    private static Date getEndDate(PurchaseInfo.Details details) {
        if (!details.productId.contains("monthly")) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(details.purchaseTime);
        calendar.add(Calendar.MONTH, 1);
        return calendar.getTime();
    }
}
