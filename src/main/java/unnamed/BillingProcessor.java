package unnamed;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Play Billing wrapper of the camera, settings, pro packages and purchase history screens. It
 * keeps the owned purchases and the product details queried so far, and tells its listener about
 * the connection, purchases and errors. A purchase counts only when its signed data passes the
 * check with the app's licence key (isSigned).
 */
public final class BillingProcessor implements PurchasesUpdatedListener, BillingClientStateListener {

    /** Purchase times are counted from this date. */
    public static final Date REFERENCE_DATE = new Date(0L);

    /** Reported to onBillingError when the user leaves a purchase flow without paying. */
    public static final int ERROR_PURCHASE_CANCELED = 115;

    public final Activity activity;
    /** The app's Play licence key (R.string.lk); purchases are checked with it. */
    public final String licenseKey;
    public final Listener listener;
    public BillingClient billingClient;

    /** Owned purchases, as found by the last queryPurchases or bought since. */
    public List<PurchaseInfo> purchases = new ArrayList<>();

    /** Details of the products queried so far, by product id; purchase flows need them. */
    public final Map<String, ProductDetails> productDetails = new HashMap<>();

    public final Map<String, PurchaseListener> purchaseCallbacks = new HashMap<>();

    /** The product of the last purchase flow started, told when the flow ends unpaid. */
    public String pendingProductId;

    /**
     * Events of the billing connection. Each screen takes them under its own names, so every name
     * is told and each has an empty default.
     */
    public interface Listener {
        default void registerBillingListener() {}

        default void onBillingInitialized() {}

        default void onBillingReady() {}

        default void onProductPurchased(String productId) {}

        default void onPurchaseSuccess(String productId) {}

        default void onPurchaseHistoryRestored() {}

        default void onPurchasesRestored() {}

        default void onBillingDisconnected() {}

        void onBillingError(int errorCode);
    }

    /** End of queryPurchases: purchases holds what is owned, or the query failed. */
    public interface StateCallback {
        void onQueryFinished();

        void onQueryFailed();
    }

    public interface ProductQueryCallback {
        void onProductDetailsLoaded(List<ProductDetails> list);

        void onQueryError(String error);
    }

    /** Marks the callbacks that get the purchase history records (CallbackDispatcher2 case 11). */
    public interface HistoryCallback {
    }

    /** Told when a product's purchase shows up among the owned ones, or is not there. */
    public interface PurchaseListener {
        void onHidden();

        void onShown();
    }

    public BillingProcessor(Activity activity, String licenseKey, Listener listener, boolean connectNow) {
        this.activity = activity;
        this.licenseKey = licenseKey;
        this.listener = listener;
        this.billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        if (connectNow) {
            startConnection();
        }
    }

    public void startConnection() {
        billingClient.startConnection(this);
    }

    public boolean isConnected() {
        return billingClient.isReady();
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            listener.onBillingError(billingResult.getResponseCode());
            return;
        }
        listener.registerBillingListener();
        listener.onBillingInitialized();
        listener.onBillingReady();
        if (listener instanceof PurchaseCallbacks) {
            ((PurchaseCallbacks) listener).restorePurchases();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        listener.onBillingDisconnected();
    }

    /**
     * Loads the owned one-time products, then the owned subscriptions, into purchases. Registered
     * purchase callbacks are told whether their product is among them.
     */
    public void queryPurchases(final StateCallback callback) {
        final List<PurchaseInfo> found = new ArrayList<>();
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                (inappResult, inappPurchases) -> {
                    if (inappResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        callback.onQueryFailed();
                        return;
                    }
                    for (Purchase purchase : inappPurchases) {
                        if (isSigned(purchase.getProducts().get(0), purchase.getOriginalJson(), purchase.getSignature())) {
                            found.add(new PurchaseInfo(purchase));
                        }
                    }
                    billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                            (subsResult, subsPurchases) -> {
                                if (subsResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                                    callback.onQueryFailed();
                                    return;
                                }
                                for (Purchase purchase : subsPurchases) {
                                    if (isSigned(purchase.getProducts().get(0), purchase.getOriginalJson(), purchase.getSignature())) {
                                        found.add(new PurchaseInfo(purchase));
                                    }
                                }
                                purchases = found;
                                for (Map.Entry<String, PurchaseListener> entry : purchaseCallbacks.entrySet()) {
                                    if (findPurchase(entry.getKey(), purchases) != null) entry.getValue().onShown();
                                    else entry.getValue().onHidden();
                                }
                                callback.onQueryFinished();
                                listener.onPurchaseHistoryRestored();
                                listener.onPurchasesRestored();
                            });
                });
    }

    /** products: the QueryProductDetailsParams.Product entries to look up. */
    @SuppressWarnings("unchecked")
    public void queryProductDetails(final ProductQueryCallback callback, List products) {
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder()
                        .setProductList((List<QueryProductDetailsParams.Product>) products).build(),
                (result, list) -> {
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        callback.onProductDetailsLoaded(list);
                    } else {
                        callback.onQueryError(result.getDebugMessage());
                    }
                });
    }

    /**
     * Starts the purchase flow of a product whose details were queried before. False when they
     * were not, or when the flow cannot start.
     */
    public boolean launchPurchaseFlow(Activity activity, String productId, String productType) {
        ProductDetails details = productDetails.get(productId);
        if (details == null || !details.getProductType().equals(productType)) {
            return false;
        }
        BillingFlowParams.ProductDetailsParams.Builder params = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(details);
        // A subscription is bought through one of its offers: the first one.
        List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
        if (offers != null && !offers.isEmpty()) {
            params.setOfferToken(offers.get(0).getOfferToken());
        }
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(params.build())).build();
        pendingProductId = productId;
        return billingClient.launchBillingFlow(activity, flowParams).getResponseCode() == BillingClient.BillingResponseCode.OK;
    }

    /**
     * Buys a one-time product again; the listener is told when the flow ends, bought or not.
     */
    public void purchase(String productId, PurchaseListener listener) {
        setPurchaseCallback(productId, listener);
        if (!launchPurchaseFlow(activity, productId, BillingClient.ProductType.INAPP)) {
            listener.onHidden();
        }
    }

    /**
     * End of a purchase flow. A completed purchase that passes the signature check is kept and
     * acknowledged, and the listener and the product's purchase callback are told.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        int code = billingResult.getResponseCode();
        if (code != BillingClient.BillingResponseCode.OK && pendingProductId != null) {
            PurchaseListener pending = purchaseCallbacks.get(pendingProductId);
            if (pending != null) pending.onHidden();
        }
        if (code == BillingClient.BillingResponseCode.USER_CANCELED) {
            listener.onBillingError(ERROR_PURCHASE_CANCELED);
            return;
        }
        if (code != BillingClient.BillingResponseCode.OK || list == null) {
            listener.onBillingError(code);
            return;
        }
        for (Purchase purchase : list) {
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED
                    || !isSigned(purchase.getProducts().get(0), purchase.getOriginalJson(), purchase.getSignature())) continue;
            PurchaseInfo info = new PurchaseInfo(purchase);
            PurchaseInfo old = findPurchase(info.details.productId, purchases);
            if (old != null) purchases.remove(old);
            purchases.add(info);
            if (!purchase.isAcknowledged()) {
                billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken()).build(), new IndexedListener(6));
            }
            PurchaseListener purchaseListener = purchaseCallbacks.get(info.details.productId);
            if (purchaseListener != null) purchaseListener.onShown();
            listener.onProductPurchased(info.details.productId);
            listener.onPurchaseSuccess(info.details.productId);
        }
    }

    /**
     * The past purchases of a product type; the listener gets only those that pass the signature
     * check (null when the query failed).
     */
    public void queryPurchaseHistory(QueryPurchaseHistoryParams params, final PurchaseHistoryResponseListener listener) {
        billingClient.queryPurchaseHistoryAsync(params, (result, records) -> {
            List<PurchaseHistoryRecord> signed = null;
            if (records != null) {
                signed = new ArrayList<>();
                for (PurchaseHistoryRecord record : records) {
                    if (isSigned(record.getProducts().get(0), record.getOriginalJson(), record.getSignature())) {
                        signed.add(record);
                    }
                }
            }
            listener.onPurchaseHistoryResponse(result, signed);
        });
    }

    /** True when a purchase's signed data and signature pass the check with the licence key. */
    public boolean isSigned(String productId, String signedData, String signature) {
        return RxHelper.validatePublicKey(productId, licenseKey, signedData, signature);
    }

    public void setPurchaseCallback(String productId, PurchaseListener callback) {
        purchaseCallbacks.put(productId, callback);
    }

    /** The owned purchase of a product, ignoring case, or null. */
    public static PurchaseInfo findPurchase(String productId, List<PurchaseInfo> purchases) {
        for (PurchaseInfo purchase : purchases) {
            if (purchase.details.productId.equalsIgnoreCase(productId)) {
                return purchase;
            }
        }
        return null;
    }
}
