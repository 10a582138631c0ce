package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.syravex.vision.textscanner.R;

/**
 * A spinner with "Loading…" and two buttons: OK runs confirmCallback, Cancel runs cancelCallback.
 * hideLoadingCallback runs once the dialog has gone, however it went. The back key does not close
 * it.
 */
public final class LoadingDialog extends DialogFragment {
    public Runnable hideLoadingCallback;
    public Runnable confirmCallback;
    public Runnable cancelCallback;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        ProgressBar spinner = new ProgressBar(requireContext());
        int padding = (int) DimensUtils.dpToPx(24.0f, requireContext());
        spinner.setPadding(padding, padding, padding, padding);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.core_loading)
                .setView(spinner)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (confirmCallback != null) {
                            confirmCallback.run();
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (cancelCallback != null) {
                            cancelCallback.run();
                        }
                    }
                })
                .create();
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (hideLoadingCallback != null) {
            hideLoadingCallback.run();
        }
    }

    /**
     * Closes the dialog. With allowStateLoss, or when called from the dialog's own dismissal, it
     * closes even after the activity saved its state.
     */
    public final void dismissInternal(boolean allowStateLoss, boolean fromOnDismiss) {
        // A dialog whose show failed was never added, and there is nothing to close.
        if (!isAdded()) {
            return;
        }
        if (fromOnDismiss || allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }
}
