package unnamed;

import android.content.DialogInterface;

import com.syravex.vision.textscanner.features.main.CameraActivity;

/**
 * A dialog button; tag selects what it does and what target is.
 */
public final class DialogCallback implements DialogInterface.OnClickListener {
    public final Object target;
    public final int tag;

    public DialogCallback(Object target, int tag) {
        this.target = target;
        this.tag = tag;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (tag) {
            case 0:
                // The OK button of the camera error dialog: without a camera the screen has
                // nothing to show, so it closes.
                ((CameraActivity) target).finish();
                return;
        }
    }
}
