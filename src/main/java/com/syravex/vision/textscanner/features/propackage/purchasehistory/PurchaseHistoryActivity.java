/*
 * Shows a screen that lists purchased product names in a RecyclerView and connects to Google Play
 * Billing to load the purchase history. onCreate sets up the toolbar, attaches an adapter that
 * starts with an empty list, then creates the billing helper with a Loader as its listener and
 * starts the connection. When billing reports that it is ready, the Loader queries the history of
 * in-app purchases and hands the result to a Callback through a dispatcher. Pressing home closes
 * the screen.
 */
package com.syravex.vision.textscanner.features.propackage.purchasehistory;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.syravex.vision.shared.base.BaseActivity;
import com.syravex.vision.textscanner.R;

import java.util.Collections;
import java.util.List;

import unnamed.BaseItemAdapter;
import unnamed.BillingProcessor;
import unnamed.CallbackDispatcher2;

public class PurchaseHistoryActivity extends BaseActivity {

    public RecyclerView recyclerView;

    public ProductAdapter adapter;

    public BillingProcessor billingHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_history);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.rvPurchaseHistory);

        // The adapter is attached at once with an empty list, so the list has an adapter before
        // any history has arrived.
        adapter = new ProductAdapter(this, Collections.<String>emptyList());
        recyclerView.setAdapter(adapter);
        String license = getString(R.string.lk);
        billingHelper = new BillingProcessor(this, license, new Loader(), false);
        // The connection is started only after the helper exists. Its listener then drives the
        // history query from onBillingInitialized.
        billingHelper.startConnection();
    }

    public final class Loader implements BillingProcessor.Listener {
            @Override
            public final void onBillingInitialized() {
                // The query needs the helper's billing client connected, so it is issued only
                // after billing reports that it is initialized.
                BillingProcessor helper = PurchaseHistoryActivity.this.billingHelper;
                BillingProcessor.HistoryCallback historyCallback = new Callback();
                // The "inapp" type limits the query to one-time products, so subscription history
                // is not requested.
                QueryPurchaseHistoryParams params = QueryPurchaseHistoryParams.newBuilder().setProductType("inapp")
                        .build();
                helper.queryPurchaseHistory(params, new CallbackDispatcher2(historyCallback, 11));
            }

            /**
             * This screen only reads history, so purchase, restore and error events leave it
             * unchanged.
             */
            @Override
            public final void onProductPurchased(String productId) {

            }

            @Override
            public final void onPurchasesRestored() {

            }

            @Override
            public final void onBillingError(int errorCode) {

            }

            /**
             * Keeps a reference to the enclosing activity in its activity field.
             */
            public final class Callback implements BillingProcessor.HistoryCallback {
                public final PurchaseHistoryActivity activity = PurchaseHistoryActivity.this;
            }
    }

    @Override
    public final boolean shouldShowHomeAsUp() {
        return true;
    }

    @Override
    public final void onHomePressed() {
        // Up closes this activity and returns to the one below it in the back stack.
        finish();
    }

    /**
     * Binds each String item in the data list to one product row showing its name.
     */
    public final class ProductAdapter extends BaseItemAdapter {

        public ProductAdapter(Context context, List<String> data) {
            super(context, data);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent, int viewType) {
            // The parent is passed with attach set to false, so the row gets the RecyclerView's
            // layout params but is attached by the RecyclerView itself.
            return new ProductViewHolder(inflater.inflate(R.layout.view_item_product_managed, parent, false));
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
            // The casts hold because every holder comes from onCreateViewHolder and the
            // constructor takes a List of String.
            ProductViewHolder productHolder = (ProductViewHolder) holder;
            productHolder.nameView.setText((String) item);
        }

        public final class ProductViewHolder extends RecyclerView.ViewHolder {
            public final TextView nameView;

            public ProductViewHolder(View itemView) {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R.id.tvProductName);
            }
        }
    }

}
