package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.util.Pair;

/**
 * Moves the zoom rect from the animation's start to its end, and the region with it: the region
 * goes from its place in the view to where its content lands once the end rect fills the view
 * (the frame fractions of della, scaled to the target size). Each frame is emitted as a pair of
 * copies, region first and zoom rect second, and kept as the animation's startPair.
 */
public final class PairRectUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final RegionAnimator.PairRectAnimation animation;
    public final float dx1;
    public final float dy1;
    public final float dx2;
    public final float dy2;
    public final Rect zoomRect;
    public final Rect della;
    public final Rect region;
    public final float frameLeftFrac;
    public final float frameTopFrac;
    public final float frameWidthFrac;
    public final float frameHeightFrac;
    public final DragHandle.Emitter emitter;

    public PairRectUpdateListener(RegionAnimator.PairRectAnimation animation, float dx1, float dy1, float dx2,
                                  float dy2, Rect zoomRect, Rect della, Rect region, float frameLeftFrac,
                                  float frameTopFrac, float frameWidthFrac, float frameHeightFrac,
                                  DragHandle.Emitter emitter) {
        this.animation = animation;
        this.dx1 = dx1;
        this.dy1 = dy1;
        this.dx2 = dx2;
        this.dy2 = dy2;
        this.zoomRect = zoomRect;
        this.della = della;
        this.region = region;
        this.frameLeftFrac = frameLeftFrac;
        this.frameTopFrac = frameTopFrac;
        this.frameWidthFrac = frameWidthFrac;
        this.frameHeightFrac = frameHeightFrac;
        this.emitter = emitter;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float fraction = valueAnimator.getAnimatedFraction();
        Rect start = animation.startRect;
        zoomRect.left = (int) (start.left + dx1 * fraction);
        zoomRect.top = (int) (start.top + dy1 * fraction);
        zoomRect.right = (int) (start.right - dx2 * fraction);
        zoomRect.bottom = (int) (start.bottom - dy2 * fraction);
        // Where the region ends: its fractions of della taken over the whole target size.
        Rect crop = animation.cropRect;
        int width = animation.targetWidth;
        int height = animation.targetHeight;
        float endLeft = frameLeftFrac * width;
        float endTop = frameTopFrac * height;
        float endRight = endLeft + frameWidthFrac * width;
        float endBottom = endTop + frameHeightFrac * height;
        region.left = (int) (crop.left + (endLeft - crop.left) * fraction);
        region.top = (int) (crop.top + (endTop - crop.top) * fraction);
        region.right = (int) (crop.right + (endRight - crop.right) * fraction);
        region.bottom = (int) (crop.bottom + (endBottom - crop.bottom) * fraction);
        Pair<Rect, Rect> frame = new Pair<>(new Rect(region), new Rect(zoomRect));
        animation.startPair = frame;
        emitter.onNext(frame);
    }
}
