package unnamed;

import android.content.SharedPreferences;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.Log;

import java.util.List;

/**
 * Chooses picture and preview sizes among the ones the camera supports. Ratios are taken long
 * side over short side, as camera sizes list the long side as width.
 */
public final class CameraSizeSelector {

    /**
     * Two ratios closer than this count as the same, e.g. 1280x720 and 1920x1080 (both 1.7778).
     */
    public static final double RATIO_TOLERANCE = 0.01;

    public final SharedPreferences preferences;
    public final Point screenSize;
    public final Camera.Parameters parameters;
    public final ErrorConsumer errorConsumer;

    public CameraSizeSelector(SharedPreferences preferences, Point screenSize, Camera.Parameters parameters,
                              ErrorConsumer errorConsumer) {
        this.preferences = preferences;
        this.screenSize = screenSize;
        this.parameters = parameters;
        this.errorConsumer = errorConsumer;
    }

    /**
     * The largest supported picture size of the ratio with at most maxPixels pixels, or null.
     * With useScreenRatio the screen's own ratio is used and ratio is ignored.
     */
    public Camera.Size findPictureSize(boolean useScreenRatio, double ratio, int maxPixels) {
        double targetRatio = useScreenRatio
                ? (double) Math.max(screenSize.x, screenSize.y) / Math.min(screenSize.x, screenSize.y)
                : ratio;
        List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
        Camera.Size best = null;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                long pixels = (long) size.width * size.height;
                if (pixels <= maxPixels && isSameRatio(targetRatio, aspectRatio(size))
                        && (best == null || pixels > (long) best.width * best.height)) {
                    best = size;
                }
            }
        }
        return best;
    }

    /**
     * Among the sizes whose short side is at least minY, the one whose ratio is closest to ratio;
     * on equal ratios the smaller one, which is enough for the screen. Null when every size is
     * smaller than minY.
     */
    public static Camera.Size findPreviewSize(List<Camera.Size> sizes, double ratio, int minY) {
        Camera.Size best = null;
        double bestDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            if (Math.min(size.width, size.height) < minY) {
                continue;
            }
            double diff = Math.abs(aspectRatio(size) - ratio);
            if (best == null || diff < bestDiff - RATIO_TOLERANCE
                    || (Math.abs(diff - bestDiff) <= RATIO_TOLERANCE
                    && (long) size.width * size.height < (long) best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }

    public static double aspectRatio(Camera.Size size) {
        return (double) Math.max(size.width, size.height) / Math.min(size.width, size.height);
    }

    public static boolean isSameRatio(double first, double second) {
        return Math.abs(first - second) < RATIO_TOLERANCE;
    }

    /**
     * e.g. "1920x1080, 1280x720"
     */
    public static String describeSizes(List<Camera.Size> sizes) {
        StringBuilder sb = new StringBuilder();
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(size.width).append('x').append(size.height);
            }
        }
        return sb.toString();
    }

    public static void logSize(Camera.Size size) {
        if (size != null) {
            Log.d("CameraSizeSelector", "Selected size: " + size.width + "x" + size.height);
        }
    }
}
