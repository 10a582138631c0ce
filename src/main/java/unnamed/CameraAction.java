package unnamed;

import com.syravex.vision.textscanner.features.main.CameraActivity;

/**
 * Action on the camera screen; tag selects the branch. 5: pro has just been reset by the purchase
 * check, so the banner is loaded again.
 */
public final class CameraAction implements Runnable {

    public final CameraActivity activity;
    public final int tag;

    public CameraAction(CameraActivity activity, int tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public final void run() {
        switch (tag) {
            case 5:
            default: {
                AdController controller = activity.adController;
                if (controller != null) {
                    controller.loadAd(new AdLoadAction(controller));
                }
                break;
            }
        }
    }
}
