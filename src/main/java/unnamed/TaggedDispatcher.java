package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.core.util.Consumer;

import com.syravex.vision.textscanner.features.auto.AutoDetectorOverlayView;
import com.syravex.vision.textscanner.features.main.region.RegionSelector;

import java.util.List;

import io.reactivex.functions.BiPredicate;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * One class implements several callback interfaces. tag selects the branch, and target must be
 * the class that branch casts to, else ClassCastException: 3 the links page of the auto-detect
 * overlay, 4 an error of the camera size choice, 7 a step of the region transition, 8 the
 * auto-detect result panel shown or hidden, 9 the history task the app starts.
 */
public final class TaggedDispatcher implements ListSupplier, ErrorConsumer, ValueConsumer, Consumer, BiPredicate {
    public final Object target;
    public final int tag;

    public TaggedDispatcher(Object target, int tag) {
        this.target = target;
        this.tag = tag;
    }

    /**
     * Tag 3: the links the overlay has found.
     */
    @Override
    public final List get() {
        return ((AutoDetectorOverlayView) target).links;
    }

    /**
     * Tag 4: the error goes to the camera's error callback.
     */
    @Override
    public final void accept(Exception error) {
        ((Function1) target).invoke(error);
    }

    @Override
    public final void accept(Object value) {
        switch (tag) {
            case 7: {
                // The edit region follows the transition step by step; the listener hears of the
                // final region only when the transition ends.
                RegionAnimator animator = (RegionAnimator) target;
                Rect rect = animator.cropRect = (Rect) value;
                Selectable listener = animator.listener;
                if (listener != null) {
                    RegionSelector selector = (RegionSelector) listener;
                    RegionSettings settings = selector.settings;
                    settings.editRegion = new Rect(rect);
                    settings.changed = true;
                    settings.apply();
                    selector.invalidate();
                }
                return;
            }
            case 8: {
                // While the auto-detect result panel is up, the region selector under it is
                // hidden.
                boolean visible = (Boolean) value;
                ((RegionController) target).regionSelector.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
                return;
            }
        }
    }

    /**
     * Tag 9: two entries of the history task in a row name the same stored row, so the second is
     * dropped and the row is deleted once.
     */
    @Override
    public final boolean test(Object previous, Object next) {
        return Intrinsics.areEqual(((OptionalValue) previous).value, ((OptionalValue) next).value);
    }
}
