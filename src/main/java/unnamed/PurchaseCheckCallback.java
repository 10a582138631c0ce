/*
 * Runs after a billing query completes and decides pro status from three sources: a one-time pro
 * purchase, either of two ad-free purchases, or purchased subscriptions whose latest end date is
 * still in the future. Along the way it acknowledges each purchased subscription that is not yet
 * acknowledged. When no subscription is valid, it registers an empty purchase callback for every
 * subscription id. If any source holds, pro is set; otherwise pro is cleared and onDone runs, but
 * only for a user who was pro and is not on promo. A failed query changes nothing.
 */
package unnamed;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.Purchase;
import com.syravex.vision.textscanner.R;
import com.syravex.vision.textscanner.app.App;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Check purchase
 */
public final class PurchaseCheckCallback implements BillingProcessor.StateCallback {

    public PurchaseCheckCallback(BillingProcessor billing, Runnable onDone) {
        this.billing = billing;
        this.onDone = onDone;
    }

    @Override
    public final void onQueryFailed() {

    }

    @Override
    public final void onQueryFinished() {
        BillingProcessor billing = this.billing;
        boolean hasOneTimePurchase = PurchaseUtils.findProPurchase(billing) != null;
        List<String> subscriptionIds = ProductIds.SUBSCRIPTION_IDS;
        // Each ad-free id is looked up and must also pass isPurchaseActive, and a missing record
        // reaches that check as null.
        boolean adsRemovalPurchase = PurchaseUtils.isPurchaseActive(billing, BillingProcessor.findPurchase("ads_free_1", billing.purchases)) || PurchaseUtils.isPurchaseActive(billing, BillingProcessor.findPurchase("ads_free_2", billing.purchases));
        List<PurchaseInfo.Details> subscriptions = new ArrayList<>();
        for (String sku : ProductIds.SUBSCRIPTION_IDS) {
            PurchaseInfo purchaseRecord = BillingProcessor.findPurchase(sku, billing.purchases);
            if (purchaseRecord != null) {
                PurchaseInfo.Details subscription = purchaseRecord.details;
                subscription.toString();
                // Only records in the PURCHASED state count. Records in any other state are
                // neither collected for the end date nor acknowledged.
                if (subscription.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    subscriptions.add(subscription);
                    if (!subscription.acknowledged) {
                        String purchaseToken = subscription.purchaseToken;
                        AcknowledgePurchaseParams acknowledgePurchaseParams =
                                AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(purchaseToken)
                                        .build();
                        // The acknowledgement is sent asynchronously, and its outcome plays no
                        // part in the decision made below.
                        billing.billingClient.acknowledgePurchase(acknowledgePurchaseParams, new IndexedListener(6));
                    }
                }
            }
        }
        Date expireDate = PurchaseUtils.getLastEndDate(subscriptions);
        // A null end date counts as invalid, as does an end date that is not after the current
        // time.
        boolean isValid = expireDate != null && expireDate.after(new Date());
        if (!isValid) {
            // no active subscription
            for (String sku : ProductIds.SUBSCRIPTION_IDS) {
                billing.setPurchaseCallback(sku, new EmptyCallbacks());
            }
        }

        if (hasOneTimePurchase || adsRemovalPurchase || isValid) {
            PreferenceManagerHelper.setPro(App.instance, true);
        } else {
            // reset only if the user is not on a promo
            if (PreferenceManagerHelper.isPro(App.instance)
                    && !PreferenceManagerHelper.getPreferences(App.instance).getBoolean(App.instance.getString(R.string.pref_is_promo), false)) {
                PreferenceManagerHelper.setPro(App.instance, false);
                // onDone runs only when pro status actually drops, not when it was already off or
                // is kept by promo.
                onDone.run();
            }
        }
    }

    public final BillingProcessor billing;
    public final Runnable onDone;
}
