package unnamed;

/**
 * A screen that checks the stored purchases again once billing is ready.
 */
public interface PurchaseCallbacks {
    void restorePurchases();
}
