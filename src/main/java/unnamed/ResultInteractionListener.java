package unnamed;

import java.util.ArrayList;

/**
 * Taps on the recognized text of a shown result, reported by the region selector. x and y are in
 * the region container; selected holds the tapped text items (ScanItems, or their texts).
 */
public interface ResultInteractionListener {
    void onContactSelected(int x, int y, ArrayList selected);

    void onSelectionDismissed();
}
