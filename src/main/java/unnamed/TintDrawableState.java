/*
 * Shareable constant state for a tinting drawable wrapper. It holds the wrapped drawable's
 * constant state, a tint list, a tint mode and its own configuration-change flags. The copy
 * constructor takes another state's fields, and newDrawable builds a fresh TintDrawable from this
 * state, with or without resources.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public final class TintDrawableState extends Drawable.ConstantState {
    public int changingConfigurations;
    public Drawable.ConstantState constantState;
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;

    /**
     * With null input the fields keep their defaults: no tint list, the wrapper's default tint
     * mode, and no inner state. Otherwise all four fields are assigned by reference, so the inner
     * state and tint list are shared.
     */
    public TintDrawableState(TintDrawableState tintDrawableState) {
        PorterDuff.Mode mode;
        this.tintList = null;
        this.tintMode = WrappedDrawable.DEFAULT_TINT_MODE;
        if (tintDrawableState != null) {
            this.changingConfigurations = tintDrawableState.changingConfigurations;
            this.constantState = tintDrawableState.constantState;
            this.tintList = tintDrawableState.tintList;
            mode = tintDrawableState.tintMode;
        } else {
            return;
        }
        this.tintMode = mode;
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final int getChangingConfigurations() {
        int i = this.changingConfigurations;
        Drawable.ConstantState constantState = this.constantState;
        // Combines this state's own flags with the wrapped state's by bitwise OR, e.g. 0x1 and 0x4
        // give 0x5; a missing wrapped state adds 0.
        return (constantState != null ? constantState.getChangingConfigurations() : 0) | i;
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final Drawable newDrawable() {
        return new TintDrawable(this, null);
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final Drawable newDrawable(Resources resources) {
        return new TintDrawable(this, resources);
    }
}
