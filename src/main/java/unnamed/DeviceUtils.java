package unnamed;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

/**
 * Screen orientation and size of the device, and runtime-permission results.
 */
public final class DeviceUtils {

    /**
     * Runs {@code granted} when every permission of the request was granted and {@code denied}
     * otherwise, including an empty result (a cancelled request).
     */
    public static void handlePermissionsResult(Activity activity, int requestCode, String[] permissions,
                                               int[] grantResults, Runnable granted, Runnable denied) {
        boolean allGranted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        if (allGranted) {
            granted.run();
        } else {
            denied.run();
        }
    }

    /**
     * The display rotation, one of Surface.ROTATION_*; 0 when there is no window manager.
     */
    public static int getDisplayRotation(Activity activity) {
        WindowManager windowManager = activity.getWindowManager();
        return windowManager != null ? windowManager.getDefaultDisplay().getRotation() : Surface.ROTATION_0;
    }

    /**
     * The screen orientation the display is in: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT (1),
     * LANDSCAPE (0), REVERSE_PORTRAIT (9) or REVERSE_LANDSCAPE (8). Rotation is counted from the
     * device's natural orientation, which is portrait when the display is taller than wide at
     * rotation 0 or 180.
     */
    public static int getOrientation(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        int rotation = display.getRotation();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        boolean naturalPortrait = ((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && height > width)
                || ((rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && width > height);
        if (naturalPortrait) {
            switch (rotation) {
                case Surface.ROTATION_90:
                    return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                case Surface.ROTATION_180:
                    return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                case Surface.ROTATION_270:
                    return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                default:
                    return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }
        }
        switch (rotation) {
            case Surface.ROTATION_90:
                return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            case Surface.ROTATION_180:
                return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            case Surface.ROTATION_270:
                return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            default:
                return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
    }

    public static boolean isLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * A large or extra-large screen counts as a tablet.
     */
    public static boolean isTablet(Activity activity) {
        int size = activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
