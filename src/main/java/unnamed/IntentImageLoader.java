package unnamed;

import android.net.Uri;

import com.syravex.vision.textscanner.features.main.CameraActivity;

import io.reactivex.functions.Action;

/**
 * Run on the main thread a moment after the camera screen is created; {@code kind} selects the
 * image. Kind 0: an image shared to the app (ACTION_SEND) is loaded for recognition, as a picked
 * one is; without one nothing is loaded.
 */
public final class IntentImageLoader implements Action {

    public final Uri uri;
    public final Object target;
    public final int kind;

    public IntentImageLoader(Uri uri, Object target, int kind) {
        this.uri = uri;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                if (uri != null) {
                    ((CameraActivity) target).processGalleryImage(uri);
                }
        }
    }
}
