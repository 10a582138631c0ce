/*
 * Adapts a vision detection to the Detection interface: corners come from rotating the stored box,
 * the value comes from zzfg, and the bounding box is left to CommonUtils.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.Rect;

import com.google.android.gms.internal.vision.zzae;
import com.google.android.gms.internal.vision.zzy;

public final class RotatedBoundingBox implements Detection {
   public final zzae source;

   public RotatedBoundingBox(zzae source) {
      this.source = source;
   }

   // corners of the box rotated by its angle around the top-left corner
   @Override
   public final Point[] getCorners() {
      zzy box = this.source.zzfd;
      // zzfb is an angle in degrees and is converted to radians before the sine and cosine are
      // taken.
      double sin = Math.sin(Math.toRadians(box.zzfb));
      double cos = Math.cos(Math.toRadians(box.zzfb));
      Point[] corners = new Point[4];
      corners[0] = new Point(box.left, box.top);
      double left = (double)box.left;
      double widthX = (double)box.width;
      double top = (double)box.top;
      double widthY = (double)box.width;
      corners[1] = new Point((int)(left + cos * widthX), (int)(top + sin * widthY));
      // Corner 2 is corner 1 moved by the height at right angles to the width, and corner 3
      // completes the parallelogram; left 10, top 20, width 100, height 50 and angle 0 give
      // (10,20), (110,20), (110,70), (10,70).
      corners[2] = new Point((int)((double)corners[1].x - sin * (double)box.height), (int)((double)corners[1].y + cos * (double)box.height));
      corners[3] = new Point(corners[0].x + corners[2].x - corners[1].x, corners[0].y + corners[2].y - corners[1].y);
      return corners;
   }

   @Override
   public final Rect getBoundingBox() {
      return CommonUtils.boundingRect(this);
   }

   @Override
   public final String getValue() {
      return this.source.zzfg;
   }
}
