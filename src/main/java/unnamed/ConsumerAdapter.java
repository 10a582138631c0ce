package unnamed;

import android.graphics.Rect;
import android.util.Pair;

import com.syravex.vision.textscanner.features.main.region.RegionSelector;

/**
 * Forwards a value to {@code target}; {@code kind} selects what is done with it.
 */
public final class ConsumerAdapter implements ValueConsumer {

    public final Object target;
    public final int kind;

    public ConsumerAdapter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            default: {
                // Kind 6: the zoom animation ended: value pairs the region with the new zoom rect,
                // both in view pixels. The selector takes over both and redraws with the captured
                // image.
                RegionAnimator helper = (RegionAnimator) target;
                Pair rects = (Pair) value;
                helper.animating = false;
                helper.cropRect = null;
                helper.initialRect = null;
                Selectable listener = helper.listener;
                if (listener != null) {
                    RegionSelector selector = (RegionSelector) listener;
                    selector.zoomRect = new Rect((Rect) rects.second);
                    RegionSettings settings = selector.settings;
                    settings.editRegion = (Rect) rects.first;
                    settings.changed = true;
                    settings.apply();
                    selector.invalidate();
                    selector.ensureZoomRect();
                    // The zoom that ends a scan over a result: the outlines are drawn whole over
                    // the zoomed region and the result comes up, as the scan without a zoom does.
                    LayerState pathLayer = selector.pathLayer;
                    if (pathLayer != null && selector.hasSourceImage() && !selector.scanning) {
                        pathLayer.dirty = true;
                        RegionCallback callback = selector.helperListener;
                        if (callback != null) {
                            callback.onRegionSelected();
                        }
                    }
                }
            }
        }
    }
}
