/*
 * Dialog click listener for one product. On click it shows progress on the activity, then asks the
 * activity's billing manager to buy the item's product id, with a PurchaseCallback bound to that
 * same activity and id.
 */
package unnamed;

import android.content.DialogInterface;

import com.syravex.vision.textscanner.features.propackage.ProPackagesActivity;

/**
 * Starts purchasing the product of the selected package when the dialog button is clicked.
 */
public final class PurchaseClickListener implements DialogInterface.OnClickListener {

    public final ProPackagesActivity activity;
    public final ProductItem item;

    public PurchaseClickListener(ProPackagesActivity proPackagesActivity, ProductItem item) {
        this.activity = proPackagesActivity;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        int i = ProPackagesActivity.DEFAULT_CODE;
        ProPackagesActivity activity = this.activity;
        // getClass() throws NullPointerException on a null activity before any progress is shown.
        activity.getClass();
        String productId = item.productDetails.getProductId();
        DimensUtils.showProgress(activity);
        activity.billingManager.purchase(productId, new PurchaseCallback(activity, productId));
    }
}
