package unnamed;

import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

/**
 * Billing answers; tag selects the branch. 6: a purchase acknowledgement, whose failure is only
 * logged (the purchase is acknowledged again on the next check).
 */
public final class IndexedListener implements AcknowledgePurchaseResponseListener {

    public final int tag;

    public IndexedListener(int tag) {
        this.tag = tag;
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        switch (tag) {
            case 6:
            default:
                if (billingResult.getResponseCode() != 0) {
                    Log.w("Billing", "acknowledge failed: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
                }
                break;
        }
    }
}
