package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.syravex.vision.textscanner.R;

/**
 * Asks on exit to rate the app; when the user declines, onClose runs. Rating opens the app's store
 * page, and a user who rated is not asked again (CameraActivity offers it only while rta_opt_out
 * is unset).
 */
public final class RatingPrompt {

    private RatingPrompt() {
    }

    public static void show(final Activity activity, final Runnable onClose, boolean cancelable) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setCancelable(cancelable)
                .setPositiveButton(R.string.rate_now, (dialog, which) -> {
                    PreferenceManagerHelper.getPreferences(activity).edit().putBoolean("rta_opt_out", true).apply();
                    openStorePage(activity);
                })
                .setNegativeButton(R.string.rate_not_now, (dialog, which) -> onClose.run())
                .show();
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
