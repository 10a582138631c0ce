package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import androidx.core.content.ContextCompat;

import com.google.android.gms.vision.text.Text;
import com.syravex.vision.camera.ui.GraphicOverlay;
import com.syravex.vision.textscanner.R;

/**
 * Box around one recognized text, drawn on the OCR graphic overlay. The text's bounding box is in
 * upright frame coordinates; mapToOverlay scales it to the overlay, mirrors it for the front
 * camera and shifts it by the offset.
 */
public final class OcrGraphic extends GraphicOverlay.Graphic {

    public final Text text;
    public final Paint rectPaint;

    public OcrGraphic(GraphicOverlay overlay, Point offset, Text text) {
        super(overlay, offset);
        this.text = text;
        this.rectPaint = createStrokePaint(overlay.getContext(), ContextCompat.getColor(overlay.getContext(), R.color.colorAccent));
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.drawRect(mapToOverlay(text.getBoundingBox()), rectPaint);
    }
}
