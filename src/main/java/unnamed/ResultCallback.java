package unnamed;

import com.syravex.vision.textscanner.features.auto.AutoDetectorOverlayView;

import java.util.List;

/**
 * tag selects the branch and what target is. 3: the e-mail page of the auto-detect overlay reads
 * the addresses the overlay has found.
 */
public final class ResultCallback implements ListSupplier {
    public final Object target;
    public final int tag;

    public ResultCallback(Object target, int tag) {
        this.target = target;
        this.tag = tag;
    }

    @Override
    public final List get() {
        return ((AutoDetectorOverlayView) target).emails;
    }
}
