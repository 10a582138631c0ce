/*
 * Implements the purchase listener's shown and hidden callbacks as no-ops.
 */
package unnamed;

public final class EmptyCallbacks implements BillingProcessor.PurchaseListener {
    @Override
    public void onHidden() {
    }

    @Override
    public void onShown() {
    }
}
