package unnamed;

import android.text.TextUtils;

import com.android.billingclient.api.PurchaseHistoryRecord;

/**
 * Maps list items for RxHelper.mapList; tag selects the mapping. 6: a past purchase to the name
 * the purchase history shows, its product ids.
 */
public final class PurchaseMapper implements Transform {

    public final int tag;

    public PurchaseMapper(int tag) {
        this.tag = tag;
    }

    @Override
    public final Object apply(Object value) {
        switch (tag) {
            case 6:
            default:
                return TextUtils.join(", ", ((PurchaseHistoryRecord) value).getProducts());
        }
    }
}
