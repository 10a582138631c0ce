package unnamed;

import com.syravex.vision.textscanner.R;
import com.syravex.vision.textscanner.features.main.CameraActivity;

/**
 * Shows a camera error dialog once and posts the error as an event; also notifies the
 * presenter of {@link CameraActivity}.
 */
public final class CameraErrorHandler implements ValueConsumer, CompletionAction {

    /**
     * The camera activity holding a reference to the presenter.
     */
    public final CameraActivity activity;

    /**
     * Handles a camera error.
     *
     * @param obj the error message
     */
    @Override
    public final void accept(Object obj) {
        // A non-String argument throws ClassCastException.
        String str = (String) obj;
        CameraActivity activity2 = this.activity;
        // pendingAutoMode is set before the dialog is shown, so later errors skip the dialog but
        // still post their event.
        if (!activity2.pendingAutoMode) {
           activity2.pendingAutoMode = true;
           DimensUtils.showMessageDialog(activity2, activity2.getString(R.string.error), activity2.getString(R.string.error_camera),
           new DialogCallback(activity2, 0));
        }
        EventDispatcher.getDefault().post(new ErrorEvent(str));
    }

    /**
     * Notifies the presenter.
     */
    @Override
    public final void run() {
        OcrPresenter presenter1 = activity.presenter;
        // A missing presenter throws NullPointerException instead of being skipped.
        if (presenter1 != null) {
            presenter1.onCameraStarted();
        } else throw null;
    }

    /**
     * Initializing the relevant variable
     */
    public CameraErrorHandler(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }


}
