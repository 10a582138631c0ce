package unnamed;

import com.syravex.vision.textscanner.features.propackage.purchasehistory.PurchaseHistoryActivity;

import java.util.List;

/**
 * Shows loaded history on its screen, on the main thread; tag selects the screen. 0: the purchase
 * history list gets the product names.
 */
public final class HistoryUpdateRunnable implements Runnable {

    public final Object target;
    public final List items;
    public final int tag;

    public HistoryUpdateRunnable(Object target, List items, int tag) {
        this.target = target;
        this.items = items;
        this.tag = tag;
    }

    @Override
    public final void run() {
        switch (tag) {
            case 0:
            default:
                ((PurchaseHistoryActivity.Loader.Callback) target).activity.adapter.setItems(items);
                break;
        }
    }
}
