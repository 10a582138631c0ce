package unnamed;

/**
 * Moves one edge of the selection region; with notifyChange the change is reported and drawn.
 */
public interface RegionSelectorListener {
    void setRegionLeft(int left, boolean notifyChange);

    void setRegionTop(int top, boolean notifyChange);

    void setRegionRight(int right, boolean notifyChange);

    void setRegionBottom(int bottom, boolean notifyChange);
}
