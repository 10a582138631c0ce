// Stand-in for Play Billing (not served): a client that answers unpaid. A connection always
// succeeds; the owned purchases and the purchase history are those of PurchaseLedger, which only
// a test fills; a purchase flow ends without payment (the user is told it was cancelled); product
// details come only from the local catalogue file named by the system property
// "billing.catalogue.file" (a JSON array of {"productId", "type", "title", "description", "price"}),
// none when it is not set. Answers are delivered on the main thread, as Play Billing does.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public final class BillingClient {

    public interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    /**
     * These codes keep Play Billing's values, but only five of its codes exist here.
     */
    public interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ERROR = 6;
        int ITEM_NOT_OWNED = 8;
    }

    public static final String CATALOGUE_PROPERTY = "billing.catalogue.file";

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /**
     * The context is neither kept nor checked.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * A null listener is accepted here, while Play Billing's build() throws
         * IllegalArgumentException for it; here it fails only when launchBillingFlow posts its
         * answer.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(final BillingClientStateListener listener) {
        // Readiness is set at once with no service behind it, the setup always reports OK, and
        // onBillingServiceDisconnected is never called, unlike Play Billing, whose connection can
        // fail or drop.
        ready = true;
        mainHandler.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    public void endConnection() {
        ready = false;
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener listener) {
        final BillingResult result = ready ? result(BillingResponseCode.OK, "") : disconnected();
        final List<Purchase> owned = ready ? PurchaseLedger.owned(params.productType) : new ArrayList<Purchase>();
        mainHandler.post(() -> listener.onQueryPurchasesResponse(result, owned));
    }

    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, final PurchaseHistoryResponseListener listener) {
        if (!ready) {
            mainHandler.post(() -> listener.onPurchaseHistoryResponse(disconnected(), null));
            return;
        }
        final List<PurchaseHistoryRecord> records = new ArrayList<>();
        for (Purchase purchase : PurchaseLedger.owned(params.productType)) {
            records.add(new PurchaseHistoryRecord(purchase));
        }
        mainHandler.post(() -> listener.onPurchaseHistoryResponse(result(BillingResponseCode.OK, ""), records));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener listener) {
        if (!ready) {
            mainHandler.post(() -> listener.onProductDetailsResponse(disconnected(), new ArrayList<ProductDetails>()));
            return;
        }
        BillingResult result = result(BillingResponseCode.OK, "");
        final List<ProductDetails> found = new ArrayList<>();
        try {
            List<ProductDetails> catalogue = readCatalogue();
            for (QueryProductDetailsParams.Product product : params.productList) {
                for (ProductDetails details : catalogue) {
                    if (details.getProductId().equals(product.productId)
                            && details.getProductType().equals(product.productType)) {
                        found.add(details);
                    }
                }
            }
        } catch (Exception e) {
            result = result(BillingResponseCode.ERROR, "catalogue: " + e.getMessage());
        }
        final BillingResult answer = result;
        mainHandler.post(() -> listener.onProductDetailsResponse(answer, found));
    }

    /** Opens no payment: the flow starts and ends as if the user cancelled it. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return disconnected();
        }
        mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                result(BillingResponseCode.USER_CANCELED, "no payment in this build"), null));
        return result(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        final BillingResult result = !ready ? disconnected()
                : PurchaseLedger.acknowledge(params.purchaseToken) ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.ITEM_NOT_OWNED, "no such purchase");
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(result));
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "not connected");
    }

    private static List<ProductDetails> readCatalogue() throws IOException, org.json.JSONException {
        List<ProductDetails> catalogue = new ArrayList<>();
        String path = System.getProperty(CATALOGUE_PROPERTY, "");
        if (path.isEmpty()) {
            return catalogue;
        }
        JSONArray products = new JSONArray(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
        for (int i = 0; i < products.length(); i++) {
            JSONObject product = products.getJSONObject(i);
            catalogue.add(new ProductDetails(product.getString("productId"), product.getString("type"),
                    product.optString("title"), product.optString("description"), product.optString("price")));
        }
        return catalogue;
    }
}
