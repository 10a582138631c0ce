package unnamed;

import android.content.DialogInterface;

import com.syravex.vision.textscanner.features.main.CameraActivity;

/**
 * A dialog button of the camera screen; tag selects what it does.
 */
public final class ErrorAction implements DialogInterface.OnClickListener {
    public final CameraActivity activity;
    public final int tag;

    public ErrorAction(CameraActivity activity, int tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (tag) {
            case 1:
                // The negative button of the no-text dialog: back to the live preview.
                activity.resetToIdle();
                return;
        }
    }
}
