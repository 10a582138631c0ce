package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Tinting of drawables on every API level.
 */
public final class DrawableUtils {

    /** The tint operations, applied to a drawable from {@link #wrap}. */
    public static final Tinting IMPL = new Tinting();

    /**
     * A drawable that takes a tint; mutate() it first when the tint must not reach other users of
     * the same resource.
     */
    public static Drawable wrap(Drawable drawable) {
        return DrawableCompat.wrap(drawable);
    }

    /**
     * A new copy of the drawable resource, painted in the colour resource.
     */
    public static Drawable getTintedDrawable(Context context, int drawableRes, int colorRes) {
        Drawable drawable = wrap(AppCompatResources.getDrawable(context, drawableRes)).mutate();
        IMPL.setTint(drawable, ContextCompat.getColor(context, colorRes));
        return drawable;
    }

    public static final class Tinting {

        public final void setTint(Drawable drawable, int color) {
            DrawableCompat.setTint(drawable, color);
        }

        public final void setTintMode(Drawable drawable, PorterDuff.Mode mode) {
            DrawableCompat.setTintMode(drawable, mode);
        }
    }
}
