/*
 * Runs one of three deferred UI actions against a target, chosen by kind, and the target's type
 * must match that action. Kind 0 refreshes a ViewUpdater, and kind 1 sends a release touch to the
 * camera controller's view when its state is 1. Any other value hides a flash toggle. A mismatched
 * target fails with a ClassCastException when the task runs.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DispatchTask implements Runnable {

    public final int kind;
    public final Object target;

    public DispatchTask(Object target, int kind) {

        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {

        switch (this.kind) {
            case 0:
                ((ViewUpdater)this.target).update();
                break;
            case 1:
                AutoDetectController controller = (AutoDetectController)this.target;
                // A cast lets null through, so this check is what rejects a missing target.
                Intrinsics.checkNotNullParameter(controller, "this$0");
                CameraController touchState = controller.cameraController;
                if(touchState.state == 1) {
                    // Dispatch an ACTION_UP at the centre of the view
                    View view = touchState.view;
                    float width = (float)view.getWidth();
                    float centerY = (float)view.getHeight() / 2;
                    long downTime = SystemClock.uptimeMillis();
                    // The up event is stamped 100 ms after its down time; no matching down event
                    // is sent here.
                    long eventTime = (long)100 + SystemClock.uptimeMillis();
                    view.dispatchTouchEvent(MotionEvent.obtain(downTime, eventTime, 1, width / (float)2, centerY, 0));
                }
                break;
            default:
                FlashToggleController flashController = (FlashToggleController)this.target;
                Intrinsics.checkNotNullParameter(flashController, "this$0");
                flashController.setVisible(false);
        }

    }
}
