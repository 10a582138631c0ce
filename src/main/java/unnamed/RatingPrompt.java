package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.syravex.vision.textscanner.R;

import java.util.concurrent.TimeUnit;

/**
 * Asks on exit to rate the app, once, and not before 3 days after install; until then, and when
 * the user declines, onClose runs. Rating opens the app's store page.
 */
public final class RatingPrompt {

    private RatingPrompt() {
    }

    public static void show(final Activity activity, final Runnable onClose, boolean cancelable)
            throws PackageManager.NameNotFoundException {
        long installTime = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).firstInstallTime;
        if (System.currentTimeMillis() - installTime <= TimeUnit.DAYS.toMillis(3L)) {
            onClose.run();
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setCancelable(cancelable)
                .setPositiveButton(R.string.rate_now, (dialog, which) -> openStorePage(activity))
                .setNegativeButton(R.string.rate_not_now, (dialog, which) -> onClose.run())
                .show();
        // Shown once: CameraActivity offers it only while this is unset.
        PreferenceManagerHelper.getPreferences(activity).edit().putBoolean("rta_opt_out", true).apply();
    }

    private static void openStorePage(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
