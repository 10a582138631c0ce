/*
 * Screen for buying the pro packages. onCreate builds the views and starts the billing connection.
 * registerBillingListener queries existing purchases and then calls updateProState. That method
 * shows the pro state if an ads-free or pro purchase is found; otherwise it shows the package list
 * and asks for in-app product details. updateSubscriptionState runs only while that list is
 * visible. It copies purchases into the adapter rows and either shows the latest end date or
 * offers the monthly subscription. A successful purchase stores the pro flag, refreshes both
 * states and logs analytics events.
 */
package com.syravex.vision.textscanner.features.propackage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.syravex.vision.shared.base.BaseActivity;
import com.syravex.vision.textscanner.R;
import com.syravex.vision.textscanner.app.App;
import com.syravex.vision.textscanner.features.propackage.purchasehistory.PurchaseHistoryActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.BillingProcessor;
import unnamed.PackageStateHolder;
import unnamed.ProStateHolder;
import unnamed.ProductDetailsCallbackWrapper;
import unnamed.ProductIdMapper;
import unnamed.ProductIds;
import unnamed.ProductItem;
import unnamed.PurchaseClickListener;
import unnamed.ProPackageQueryCallback;
import unnamed.PurchaseInfo;
import unnamed.PurchaseUtils;
import unnamed.SubscriptionClickListener;
import unnamed.StateSymbol;
import unnamed.EmptyCallbacks;
import unnamed.RxHelper;
import unnamed.DimensUtils;
import unnamed.PreferenceManagerHelper;

public class ProPackagesActivity extends BaseActivity implements BillingProcessor.Listener, ProPackageAdapter.ProductClickListener {

    public BillingProcessor billingManager;
    public ProPackageAdapter adapter;

    /**
     * This is a row holder used on its own, outside the RecyclerView. ProductDetailsCallback binds
     * the subscription product into it.
     */
    public ProPackageAdapter.ProductViewHolder subscriptionView;

    public RecyclerView productList;

    public ViewGroup packagesContainer;

    public ProStateHolder proStateView;
    public PackageStateHolder packageStateView;

    public static final int DEFAULT_CODE = 0;

    /**
     * The helper is taken from App when the activity object is constructed.
     */
    public final StateSymbol analyticsTracker = App.getAnalyticsHelper();

    @Override
    public boolean shouldShowHomeAsUp() {
        return true;
    }

    @Override
    public void onHomePressed() {
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_package);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);

        proStateView = new ProStateHolder(findViewById(R.id.llProState));
        packageStateView = new PackageStateHolder(findViewById(R.id.llProPackageState));

        packagesContainer = findViewById(R.id.llProPackages);

        productList = (RecyclerView) findViewById(R.id.rvProPackages);

        // The activity is passed as both the context and the click listener, so list rows call
        // onProductClicked.
        adapter = new ProPackageAdapter(this, this);
        productList.setAdapter(adapter);

        // Clicks on this view go to SubscriptionClickListener, not to onProductClicked.
        subscriptionView = new ProPackageAdapter.ProductViewHolder(findViewById(R.id.subscriptionView),
                new SubscriptionClickListener(this, 8));

        // The connection starts right away, and billing results come back through this activity's
        // Listener methods.
        billingManager = new BillingProcessor(this, getString(R.string.lk), this, false);
        billingManager.startConnection();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // endConnection is only called while the processor reports a connection.
        if (billingManager.isConnected()) {
            billingManager.billingClient.endConnection();
        }
    }

    @Override
    public void registerBillingListener() {
        // When the query finishes, the pro state is rebuilt. When it fails, the screen is left as
        // it is.
        billingManager.queryPurchases(new BillingProcessor.StateCallback() {
            @Override
            public void onQueryFinished() {
                int code = DEFAULT_CODE;
                updateProState();
            }

            @Override
            public void onQueryFailed() {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_pro_package, menu);
        super.onCreateOptionsMenu(menu);
        // Returning true keeps the inflated menu shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.itemPurchaseHistory:
                startActivity(new Intent(this, PurchaseHistoryActivity.class));
                break;
        }
        // Every item, purchase history included, is also passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBillingReady() {

    }

    @Override
    public void onPurchaseSuccess(String productId) {

        // The flag is stored before the refresh. updateProState runs first so that
        // updateSubscriptionState sees the current visibility of the packages.
        PreferenceManagerHelper.setPro(this, true);
        updateProState();
        updateSubscriptionState();
        // Only these two ids count as monthly. Any other id is logged as "permanent".
        boolean isMonthly = productId.equals("pro_monthly")
                || productId.equals("pro_monthly_1");
        Bundle bundle = new Bundle();
        bundle.putString("value", isMonthly ? "monthly" : "permanent");
        ((FirebaseAnalytics) analyticsTracker.firebaseAnalytics).a(bundle, "buy_pro_success");
        if (isMonthly) {
            ((FirebaseAnalytics) analyticsTracker.firebaseAnalytics).a(null, "buy_pro_success_monthly");
        } else {
            ((FirebaseAnalytics) analyticsTracker.firebaseAnalytics).a(null, "buy_pro_success_permanently");
        }
    }

    @Override
    public void onBillingError(int errorCode) {
        // Code 115 returns without a dialog. Every other code shows the same generic error dialog.
        if (errorCode == 115) {
            return;
        }
        String title = getString(R.string.error);
        String message = getString(R.string.error_while_processing);
        DimensUtils.showMessageDialog(this, title, message, null);
    }

    @Override
    public void onProductClicked(final ProductItem product) {
        // make sure the billing manager is ready for queries
        if (billingManager.billingClient == null) {
            return;
        }

        // Already own this product
        if (product.purchaseInfo != null) {
            // Confirming the dialog hands the product to PurchaseClickListener.
            DimensUtils.showConfirmDialog(this, R.string.pro_already_owned_item, R.string.pro_buy_again_not_extend_benefit,
                    R.string.buy_again, R.string.cancel, new PurchaseClickListener(this, product), null);
            return;
        }
        // get product id for purchase flow
        String productId = product.productDetails.getProductId();

        // trigger billing billingManager to buy products
        boolean success = billingManager.launchPurchaseFlow(this, productId, BillingClient.ProductType.INAPP);

        if (!success) {
            String title = getString(R.string.error);
            String message = getString(R.string.error_while_processing);
            DimensUtils.showMessageDialog(this, title, message, null);
        }
    }

    public void updateProState() {
        List<String> productIds = ProductIds.FULL_FEATURE_PRODUCT_IDS;
        boolean isAds = false;
        // The ads-free ids are checked in order, and the first active one ends the method. It
        // binds the state with false, while a pro purchase binds it with true.
        String[] adsFree = {"ads_free_1", "ads_free_2"};
        for (String productId : adsFree) {
            PurchaseInfo p = BillingProcessor.findPurchase(productId, billingManager.purchases);
            isAds = isAds || PurchaseUtils.isPurchaseActive(billingManager, p);
            if (isAds) {
                proStateView.bind(false, p.details.purchaseTime);
                packagesContainer.setVisibility(View.GONE);
                return;
            }
        }
        // Both branches that find a purchase hide the package list, so a later
        // updateSubscriptionState does nothing.
        PurchaseInfo p = PurchaseUtils.findProPurchase(billingManager);
        if (p != null) {
            proStateView.bind(true, p.details.purchaseTime);
            packagesContainer.setVisibility(View.GONE);
        } else {
            ((View) proStateView.rootView).setVisibility(View.GONE);
            // Product details for the full-feature ids are requested here, and the results go to
            // ProPackageQueryCallback.
            packagesContainer.setVisibility(View.VISIBLE);

            // ask in-app products
            billingManager.queryProductDetails(new ProPackageQueryCallback(this),
                    RxHelper.mapList(new ArrayList<>(ProductIds.FULL_FEATURE_PRODUCT_IDS), new ProductIdMapper(7)));
        }
    }

    public void updateSubscriptionState() {
        // Nothing happens while the package list is hidden, for example once an ads-free or pro
        // purchase has been found.
        if (packagesContainer.getVisibility() == View.VISIBLE) {

            List purchaseList = new ArrayList<>();

            // For each id, the purchase details are collected and copied into the first adapter
            // row whose id matches without regard to case. A null purchase clears any older
            // purchaseInfo on that row. Only the changed row is refreshed.
            for (String productId : ProductIds.FULL_FEATURE_PRODUCT_IDS) {
                PurchaseInfo purchase = BillingProcessor.findPurchase(productId, billingManager.purchases);
                if (purchase != null) {
                    purchaseList.add(purchase.details);
                }
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    ProductItem item = (ProductItem) adapter.getItem(i);
                    if (item != null && item.productDetails.getProductId().equalsIgnoreCase(productId)) {
                        item.purchaseInfo = purchase;
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
            // An end date in the future means the packages are still active. The subscription
            // offer is then hidden and the end date is shown instead.
            Date lastEndDate = PurchaseUtils.getLastEndDate(purchaseList);
            if (lastEndDate != null && lastEndDate.after(new Date())) {
                subscriptionView.itemView.setVisibility(View.GONE);
                ((View) packageStateView.rootView).setVisibility(View.VISIBLE);
                Context context = (Context) packageStateView.context;
                ((TextView) packageStateView.titleText).setText(context.getString(R.string.alert_pro_message));
                ((TextView) packageStateView.endDateText).setText(context.getString(R.string.end_date_format,
                        ((DateFormat) packageStateView.dateFormat).format(lastEndDate)));
            } else {
                ((View) packageStateView.rootView).setVisibility(View.GONE);
                // When there is no end date or it has passed, the subscription offer is shown.
                // Details for the single "pro_monthly_1" subscription are then requested.
                subscriptionView.itemView.setVisibility(View.VISIBLE);

                List<String> productIds = ProductIds.FULL_FEATURE_PRODUCT_IDS;
                ProductDetailsCallback callback = new ProductDetailsCallback(this);
                List<QueryProductDetailsParams.Product> subscriptionProducts = new ArrayList<>();
                subscriptionProducts.add(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("pro_monthly_1")
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build());
                // The callback is wrapped together with billingManager before the query is made.
                billingManager.queryProductDetails(new ProductDetailsCallbackWrapper(billingManager, callback),
                        subscriptionProducts);

                // register an empty callback for each product
                for (String productId : ProductIds.FULL_FEATURE_PRODUCT_IDS) {
                    billingManager.setPurchaseCallback(productId, new EmptyCallbacks());
                }
            }
        }
    }
}
