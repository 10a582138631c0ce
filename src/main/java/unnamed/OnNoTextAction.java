package unnamed;

import android.content.DialogInterface;

import com.syravex.vision.textscanner.features.main.CameraActivity;

/**
 * A dialog button of the camera screen; tag selects what it does.
 */
public final class OnNoTextAction implements DialogInterface.OnClickListener {
    public final CameraActivity activity;
    public final int tag;

    public OnNoTextAction(CameraActivity activity, int tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (tag) {
            case 0:
                // The settings button of the no-text dialog: the settings screen opens, where the
                // recognition language is chosen.
                activity.openSettings();
                return;
        }
    }
}
