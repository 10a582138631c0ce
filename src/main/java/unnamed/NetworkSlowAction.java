package unnamed;

import android.content.DialogInterface;

import com.syravex.vision.textscanner.features.main.CameraActivity;

/**
 * A dialog button of the camera screen; tag selects what it does.
 */
public final class NetworkSlowAction implements DialogInterface.OnClickListener {
    public final CameraActivity activity;
    public final int tag;

    public NetworkSlowAction(CameraActivity activity, int tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (tag) {
            case 1:
                // The OK button of the slow-network dialog: the scan stops waiting and the preview
                // comes back.
                activity.resetToIdle();
                return;
        }
    }
}
