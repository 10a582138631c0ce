/*
 * Computes scroll vectors and distances for a carousel layout manager, both taken from the gap
 * between its p value and the N0 offset of a position.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselSmoothScroller extends androidx.recyclerview.widget.o {
   public final CarouselLayoutManager layoutManager;

   public CarouselSmoothScroller(CarouselLayoutManager layoutManager, Context context) {
      super(context);
      this.layoutManager = layoutManager;
   }

   @Override
   public final PointF a(int position) {
      CarouselLayoutManager manager = this.layoutManager;
      com.google.android.material.carousel.b state = manager.u;
      // There is no vector while u is unset; otherwise only x is set, e.g. offset 300 and p 100
      // give (200, 0).
      if (state == null) {
         return null;
      } else {
         float offset = manager.N0(state.a, position);
         return new PointF(offset - manager.p, 0.0F);
      }
   }

   @Override
   public final int f(int position, View view) {
      CarouselLayoutManager manager = this.layoutManager;
      float offset = manager.N0(manager.u.a, RecyclerView.m.I(view));
      return (int)(manager.p - offset);
   }
}
