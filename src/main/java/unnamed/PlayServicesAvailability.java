package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Google Play services availability, handed on to {@link GoogleApiAvailability}.
 */
public final class PlayServicesAvailability {
    public static final PlayServicesAvailability INSTANCE = new PlayServicesAvailability();

    /**
     * 0 when Play services are available, else a ConnectionResult code such as 1 (missing).
     */
    public final int checkAvailability(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
    }

    /**
     * The dialog that lets the user resolve {@code errorCode}; its result comes back to the
     * activity under {@code requestCode}.
     */
    public final Dialog getErrorDialog(Activity activity, int errorCode, int requestCode,
                                       DialogInterface.OnCancelListener cancelListener) {
        return GoogleApiAvailability.getInstance().getErrorDialog(activity, errorCode, requestCode, cancelListener);
    }
}
