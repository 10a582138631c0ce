package unnamed;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.syravex.vision.textscanner.R;
import com.syravex.vision.textscanner.app.App;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Check purchase
 */
public final class PurchaseCheckCallback implements fb.k {

    public PurchaseCheckCallback(fb billing, CompletionTask onDone) {
        this.billing = billing;
        this.onDone = onDone;
    }

    @Override
    public final void a() {

    }

    /**
     * Grants pro for a one-time purchase, either ads-free product, or a subscription that has not
     * expired.
     */
    @Override
    public final void b() {
        fb billing = this.billing;
        boolean hasOneTimePurchase = PurchaseUtils.findOneTimePurchase(billing) != null;
        List<String> subscriptionIds = Products.subscriptionIds;
        boolean adsRemovalPurchase = PurchaseUtils.isValidPurchase(billing, fb.f("ads_free_1", billing.c)) || PurchaseUtils.isValidPurchase(billing, fb.f("ads_free_2", billing.c));
        List<os0> subscriptions = new ArrayList<>();
        for (String sku : Products.subscriptionIds) {
            qs0 purchaseRecord = fb.f(sku, billing.c);
            if (purchaseRecord != null) {
                os0 subscription = purchaseRecord.g;
                subscription.toString();
                // Only successfully purchased subscriptions count toward expiry, and any of them
                // not yet acknowledged are acknowledged here.
                if (subscription.i == rs0.PurchasedSuccessfully) {
                    subscriptions.add(subscription);
                    if (!subscription.m) { // not yet acknowledged
                        String purchaseToken = subscription.j;
                        AcknowledgePurchaseParams acknowledgePurchaseParams =
                                AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(purchaseToken)
                                        .build();
                        billing.i.acknowledgePurchase(acknowledgePurchaseParams, new IndexedListener(6));
                    }
                }
            }
        }
        Date expireDate = PurchaseUtils.latestExpiry(subscriptions);
        // With no counted subscription the expiry is null, which is treated the same as an expired
        // subscription.
        boolean isValid = expireDate != null && expireDate.after(new Date());
        if (!isValid) {
            // no active subscription
            for (String sku : Products.subscriptionIds) {
                billing.e(sku, new EmptyCallbacks());
            }
        }

        if (hasOneTimePurchase || adsRemovalPurchase || isValid) {
            PreferenceManagerHelper.setPro(App.instance, true);
        } else {
            // reset only if the user is not on a promo
            if (PreferenceManagerHelper.isPro(App.instance)
                    && !PreferenceManagerHelper.getPreferences(App.instance).getBoolean(App.instance.getString(R.string.pref_is_promo), false)) {
                PreferenceManagerHelper.setPro(App.instance, false);
                onDone.run();
            }
        }
    }

    public final fb billing;
    public final Runnable onDone;
}
