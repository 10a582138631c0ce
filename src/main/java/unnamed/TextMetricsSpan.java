/*
 * Sizes a replacement span from glyph metadata. getSize divides the paint's font height by the
 * short found through offset 14 of the metadata, stores that ratio in scale, and returns the short
 * found through offset 12 multiplied by the same ratio. When the caller passes a FontMetricsInt,
 * it receives the paint's own ascent, descent, top and bottom, so line metrics stay those of the
 * font. Drawing is left to subclasses.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public abstract class TextMetricsSpan extends ReplacementSpan {
    public TextMetricsSpan(st metadata) {
        if (metadata == null) {
            throw new NullPointerException("metadata cannot be null");
        } else {
            this.metadata = metadata;
            this.fontMetrics = new Paint.FontMetricsInt();
            this.scale = 1.0F;
        }
    }

    public final int getSize(Paint paint, @SuppressLint("UnknownNullness") CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Paint.FontMetricsInt fontMetrics = this.fontMetrics;
        paint.getFontMetricsInt(fontMetrics);
        float fontHeight = Math.abs(fontMetrics.descent - fontMetrics.ascent) * 1.0F;
        st metadata = this.metadata;
        xa1 heightItem = metadata.c();
        int heightOffset = heightItem.a(14);
        // For example, a font height of 40 and a stored value of 20 give a scale of 2, so a stored
        // width of 15 makes getSize return 30.
        this.scale = fontHeight / (heightOffset != 0 ? heightItem.b.getShort(heightOffset + heightItem.a) : (short) 0);
        xa1 secondHeightItem = metadata.c();
        int secondHeightOffset = secondHeightItem.a(14);
        if (secondHeightOffset != 0) {
            secondHeightItem.b.getShort(secondHeightOffset + secondHeightItem.a);
        }
        xa1 widthItem = metadata.c();
        int widthOffset = widthItem.a(12);
        // The cast to int truncates the product toward zero before it is narrowed to short.
        short width = (short) (int) ((widthOffset != 0 ? widthItem.b.getShort(widthOffset + widthItem.a) : (short) 0) * this.scale);
        if (fm != null) {
            fm.ascent = fontMetrics.ascent;
            fm.descent = fontMetrics.descent;
            fm.top = fontMetrics.top;
            fm.bottom = fontMetrics.bottom;
        }

        return width;
    }

    public final Paint.FontMetricsInt fontMetrics;
    public float scale;
    public final st metadata;
}
