package unnamed;

import io.reactivex.functions.Action;

/**
 * kind selects the case; target must be the type that case casts to.
 */
public final class ControllerAction implements Action {
    public final int kind;
    public final Object target;

    public ControllerAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                AutoDetectController controller = (AutoDetectController) target;
                // Each scanning tick refocuses on the centre, where the detector reads, but only
                // in auto mode; in manual mode the user's own focus tap stays.
                if (controller.cameraController.mode == 2) {
                    new DispatchTask(controller, 1).run();
                }
                return;
            }
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
