package unnamed;

/**
 * Told when the region scan over a shown result has finished.
 */
public interface RegionCallback {
    void onRegionSelected();
}
