package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.List;

/**
 * One class serves several callbacks, told apart by tag; target must have the type the tag's
 * branch casts to. Tag 10: the e-mail addresses of a recognition result, for the e-mails page of
 * the result screen.
 */
public final class FocusHandler implements ListSupplier, SeekBarListener, OnFailureListener {

    public final Object target;
    public final int tag;

    public FocusHandler(Object target, int tag) {
        this.target = target;
        this.tag = tag;
    }

    // Tag 2: one of the two loads of a SyncPlan failed; the values loaded before stay.
    @Override
    public final void onFailure(Exception e) {
        Log.w("SyncPlan", "loading failed", e);
    }

    @Override
    public final List get() {
        return ((RecognitionResult) target).getEmails();
    }

    /**
     * Tag 6: the EV seek bar of the camera sub menu. The sub menu's hide is restarted before the
     * camera gets the new exposure.
     */
    @Override
    public final void onProgressChanged(float previous, float progress) {
        FlashToggleController controller = (FlashToggleController) target;
        controller.toggle();
        controller.listener.updateExposure(progress);
    }
}
