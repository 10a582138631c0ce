package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.syravex.vision.textscanner.R;

/**
 * Screen helpers: dp to pixels, toasts, message and confirm dialogs, and the one blocking progress
 * dialog of the app.
 */
public final class DimensUtils {

    /**
     * The progress dialog on screen, or null. showProgress replaces it and dismissProgress closes
     * it from any thread.
     */
    private static Dialog progressDialog;

    public static float dpToPx(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static void showToast(Context context, int messageRes, int length) {
        Toast.makeText(context, messageRes, length).show();
    }

    /**
     * Shows a spinner that cannot be cancelled until dismissProgress; an earlier one is closed
     * first.
     */
    public static synchronized void showProgress(Activity activity) {
        dismissProgress();
        ProgressBar spinner = new ProgressBar(activity);
        int padding = (int) dpToPx(24.0f, activity);
        spinner.setPadding(padding, padding, padding, padding);
        Dialog dialog = new AlertDialog.Builder(activity)
                .setView(spinner)
                .setCancelable(false)
                .create();
        progressDialog = dialog;
        dialog.show();
    }

    public static synchronized void dismissProgress() {
        Dialog dialog = progressDialog;
        progressDialog = null;
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // The activity's window is already gone, and the dialog with it.
            }
        }
    }

    /**
     * Title, message and an OK button; {@code listener} may be null (the button only closes).
     */
    public static AlertDialog showMessageDialog(Context context, String title, String message,
            DialogInterface.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, listener)
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * Title, message and two buttons; a null listener only closes the dialog.
     */
    public static AlertDialog showConfirmDialog(Activity activity, String title, String message, String positive,
            String negative, DialogInterface.OnClickListener positiveListener,
            DialogInterface.OnClickListener negativeListener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, positiveListener)
                .setNegativeButton(negative, negativeListener)
                .create();
        dialog.show();
        return dialog;
    }

    public static AlertDialog showConfirmDialog(Activity activity, int title, int message, int positive, int negative,
            DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        return showConfirmDialog(activity, activity.getString(title), activity.getString(message),
                activity.getString(positive), activity.getString(negative), positiveListener, negativeListener);
    }
}
