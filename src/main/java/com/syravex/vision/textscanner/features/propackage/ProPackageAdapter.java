/*
 * A RecyclerView adapter that lists billing products, each row bound from a ProductItem. A row's
 * price comes from the first pricing phase of the first subscription offer, or from the one-time
 * purchase offer. Once a row has purchaseInfo, it shows the quantity and purchase time instead of
 * the price and description. Row clicks go through ProductViewClickListener to the
 * ProductClickListener given to the adapter. The ProductViewHolder is public and static, so a
 * single product view outside any list can be bound the same way.
 */
package com.syravex.vision.textscanner.features.propackage;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.syravex.vision.textscanner.R;

import java.text.DateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.BaseItemAdapter;
import unnamed.ProductItem;
import unnamed.ProductViewClickListener;

public final class ProPackageAdapter extends BaseItemAdapter {

    /**
     * This is one shared instance that formats a medium date with a short time in the default
     * locale. It is used for purchase times.
     */
    public static final DateFormat DATE_FORMAT = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);

    public final ProductClickListener listener;

    public ProPackageAdapter(Context context, ProductClickListener listener) {
        // The adapter starts with an empty list.
        super(context, Collections.emptyList());
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ProductViewHolder(inflater.inflate(R.layout.view_item_product_managed, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        ((ProductViewHolder) holder).bindProduct((ProductItem) item);
    }

    public interface ProductClickListener {
        void onProductClicked(ProductItem product);
    }

    public static final class ProductViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final TextView descriptionText;
        public final TextView priceText;
        public final View ownedIcon;
        public ProductItem product;

        public final ProductClickListener clickListener;

        public ProductViewHolder(View itemView, ProductClickListener listener) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tvProductName);
            descriptionText = itemView.findViewById(R.id.tvProductDescription);
            priceText = itemView.findViewById(R.id.tvProductPrice);
            ownedIcon = itemView.findViewById(R.id.ivOwned);
            this.clickListener = listener;
            itemView.setOnClickListener(new ProductViewClickListener(this, 2));
        }

        /**
         * The text is split on "(" and everything from the last "(" onward is dropped. For
         * example, "Pro (App)" becomes "Pro" and "A (b) (c)" becomes "A (b)". Text with no "("
         * comes back trimmed. Text made only of "(" splits to an empty array and is returned
         * unchanged.
         */
        public static String removeParentheses(String text) {
            String[] array = text.split("\\(");
            if (array.length == 1 || array.length == 2) {
                return array[0].trim();
            } else if (array.length > 2) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < array.length - 1; i++) {
                    sb.append(array[i]);
                    if (i < array.length - 2) {
                        sb.append("(");
                    }
                }
                return sb.toString().trim();
            } else {
                return text;
            }
        }

        public void bindProduct(ProductItem item) {
            this.product = item;
            ProductDetails productDetails = item.productDetails;
            String price = "";

            // The product type is compared with SUBS without regard to case. Every other type is
            // treated as a one-time purchase.
            boolean isSubscription = productDetails.getProductType().equalsIgnoreCase(BillingClient.ProductType.SUBS);
            if (isSubscription) {
                List<ProductDetails.SubscriptionOfferDetails> items = productDetails.getSubscriptionOfferDetails();
                if (items != null && !items.isEmpty()) {
                    // Only the first offer and its first pricing phase are read. If there is no
                    // offer or phase, the price stays an empty string.
                    ProductDetails.SubscriptionOfferDetails subscriptionOfferDetails = items.get(0);
                    List<ProductDetails.PricingPhase> pricingPhases = subscriptionOfferDetails.getPricingPhases().getPricingPhaseList();
                    if (!pricingPhases.isEmpty()) {
                        price = pricingPhases.get(0).getFormattedPrice();
                    }
                }
                priceText.setText(price);
            } else {
                ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = productDetails.getOneTimePurchaseOfferDetails();
                if (oneTimePurchaseOfferDetails != null) {
                    price = oneTimePurchaseOfferDetails.getFormattedPrice();
                }
                priceText.setText(price);
            }

            // ownedIcon may be missing from the layout, so it is null-checked. The other views are
            // used without a check.
            if (item.purchaseInfo != null) {
                if (ownedIcon != null) {
                    ownedIcon.setVisibility(View.VISIBLE);
                }
                priceText.setVisibility(View.GONE);
                // For a title of "Remove Ads (App)" with quantity 2, the name becomes "Remove Ads
                // (2)".
                nameText.setText(String.format(Locale.getDefault(), "%s (%d)", removeParentheses(productDetails.getTitle()), item.purchaseInfo.details.quantity));
                descriptionText.setText(DATE_FORMAT.format(item.purchaseInfo.details.purchaseTime));
            } else {
                // Holders are recycled, so the unowned branch resets every visibility that the
                // owned branch changes.
                if (ownedIcon != null) {
                    ownedIcon.setVisibility(View.GONE);
                }
                priceText.setVisibility(View.VISIBLE);
                nameText.setText(removeParentheses(productDetails.getTitle()));
                descriptionText.setText(productDetails.getDescription());
            }
        }
    }
}
