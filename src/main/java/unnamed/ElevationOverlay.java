/*
 * Tints surface-colored backgrounds by elevation, using theme values read once in the constructor.
 * compositeOverlay returns other colors unchanged; for the surface color it blends in the overlay
 * color by an elevation-derived fraction, may add a faint accent, and keeps the caller's alpha.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;

public final class ElevationOverlay {

    /**
     * Math.round gives 5, the alpha out of 255 that the accent color gets before compositing.
     */
    public static final int MIN_ALPHA = (int) Math.round(5.1000000000000005);

    public final boolean elevationOverlayEnabled;
    public final int overlayColor;
    public final int accentColor;
    public final int surfaceColor;
    public final float density;

    public ElevationOverlay(Context context) {
        this.elevationOverlayEnabled =
                ThemeResolver.resolveBoolean(context, AttrIds.elevationOverlayEnabled, false);

        this.overlayColor = CommonUtils.resolveThemeColor(context, AttrIds.elevationOverlayColor, 0);
        this.accentColor =
                CommonUtils.resolveThemeColor(context, AttrIds.elevationOverlayAccentColor, 0);
        this.surfaceColor = CommonUtils.resolveThemeColor(context, AttrIds.colorSurface, 0);

        this.density = context.getResources().getDisplayMetrics().density;
    }

    private float calculateOverlayGap(float elevation) {
        // A non-positive elevation or density gives no overlay, which also avoids dividing by a
        // zero density.
        if (this.density <= 0 || elevation <= 0) return 0;

        float input = elevation / density;
        // Example: elevation 8 at density 2 gives input 4, log1p(4) ≈ 1.609, and (4.5 × 1.609 + 2)
        // / 100 ≈ 0.092.
        float output = (4.5F * ((float) Math.log1p(input)) + 2) / 100f;

        return Math.min(output, 1);
    }

    public final int compositeOverlay(float elevation, int color) {
        // Check if we should even make an overlay. If elevation overlay is disabled, or if the
        // background is not a surface, then we should not draw an overlay.
        if (!this.elevationOverlayEnabled || ColorMath.withAlpha(color, 255) != surfaceColor) {
            // The color should be unchanged.
            return color;
        }

        float gapOverlay = this.calculateOverlayGap(elevation);

        int alpha = Color.alpha(color);

        color = ColorMath.withAlpha(color, 255);

        color = CommonUtils.blendAlpha(gapOverlay, color, overlayColor);

        if (gapOverlay > 0.0f && accentColor != Color.TRANSPARENT) {
            color = ColorMath.composite(ColorMath.withAlpha(accentColor, MIN_ALPHA), color);
        }

        return ColorMath.withAlpha(color, alpha);
    }

}
