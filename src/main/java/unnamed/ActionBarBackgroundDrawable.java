/*
 * Paints an action bar container's background by drawing the drawables stored on that container,
 * chosen from the container's flags on each call. Nothing is cached here, so any change to the
 * container's fields shows on the next draw or outline query. When l is set, only k is used.
 * Otherwise i is drawn first and j over it when m is set.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ActionBarContainer;

public final class ActionBarBackgroundDrawable extends Drawable {

    /**
     * Container whose drawables and flags are read on every draw and outline query; fixed at
     * construction.
     */
    public final ActionBarContainer container;

    @Override
    public final int getOpacity() {
        return 0;
    }

    /**
     * Alpha and color filter calls are ignored, so the container's drawables are painted with
     * their own settings.
     */
    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    public ActionBarBackgroundDrawable(ActionBarContainer actionBarContainer) {
        this.container = actionBarContainer;
    }

    @Override
    public final void draw(Canvas canvas) {
        ActionBarContainer actionBarContainer = this.container;
        // With l set, k alone is drawn and i and j are skipped; a null k draws nothing.
        if (actionBarContainer.l) {
            Drawable drawable = actionBarContainer.k;
            if (drawable != null) {
                drawable.draw(canvas);
                return;
            }
            return;
        }
        Drawable drawable2 = actionBarContainer.i;
        if (drawable2 != null) {
            drawable2.draw(canvas);
        }
        // j comes after i so it lands on top, and only when m is also set.
        ActionBarContainer actionBarContainer2 = this.container;
        Drawable drawable3 = actionBarContainer2.j;
        if (drawable3 != null && actionBarContainer2.m) {
            drawable3.draw(canvas);
        }
    }

    @Override
    public final void getOutline(Outline outline) {
        ActionBarContainer actionBarContainer = this.container;
        // Uses the same choice as draw except that j never contributes; with no chosen drawable
        // the outline is left unchanged.
        if (actionBarContainer.l) {
            if (actionBarContainer.k != null) {
                actionBarContainer.k.getOutline(outline);
                return;
            }
            return;
        }
        Drawable drawable = actionBarContainer.i;
        if (drawable != null) {
            drawable.getOutline(outline);
        }
    }
}
