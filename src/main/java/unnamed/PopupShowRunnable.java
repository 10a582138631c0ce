/*
 * When run, calls showAtLocation on the dialog's t with its s, then brings s into view. A fade of
 * s from alpha 0 to 1 is used only when x is true and y is non-null and already laid out.
 * Otherwise s is made fully opaque and visible at once. Any animator still held in v is cancelled
 * first, and a new fade stays in v until it ends.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.WeakHashMap;

public final class PopupShowRunnable implements Runnable {
    public final androidx.appcompat.app.d dialog;

    public PopupShowRunnable(androidx.appcompat.app.d AppCompatDialog) {
        this.dialog = AppCompatDialog;
    }

    @Override // java.lang.Runnable
    public final void run() {
        androidx.appcompat.app.d AppCompatDialog = this.dialog;
        AppCompatDialog.t.showAtLocation(AppCompatDialog.s, 55, 0, 0);
        ViewAnimator runningAnimator = AppCompatDialog.v;
        if (runningAnimator != null) {
            // Cancelling first keeps an earlier fade from still driving alpha while this run sets
            // it.
            runningAnimator.cancel();
        }
        boolean z = AppCompatDialog.x;
        ViewGroup viewGroup = AppCompatDialog.y;
        if (z && viewGroup != null) {
            WeakHashMap<View, ViewAnimator> weakHashMap = ViewCompatHelper.animators;
            if (ViewCompatHelper.LayoutState.isLaidOut(viewGroup)) {
                // Alpha starts at 0 so the fade begins fully transparent; s becomes visible only
                // when the animation starts.
                AppCompatDialog.s.setAlpha(0.0f);
                ViewAnimator fadeIn = ViewCompatHelper.animate(AppCompatDialog.s);
                fadeIn.alpha(1.0f);
                AppCompatDialog.v = fadeIn;
                fadeIn.setListener(new RectUtils() {
                    @Override
                    public final void onAnimationEnd() {
                        PopupShowRunnable.this.dialog.s.setAlpha(1.0f);
                        androidx.appcompat.app.d target = PopupShowRunnable.this.dialog;
                        // Dropping the listener and clearing v on end means a later run finds no
                        // running animator to cancel.
                        target.v.setListener(null);
                        target.v = null;
                    }

                    @Override
                    public final void onAnimationStart() {
                        PopupShowRunnable.this.dialog.s.setVisibility(0);
                    }
                });
                // Returning skips the immediate opaque path below, which would end the fade at
                // once.
                return;
            }
        }
        AppCompatDialog.s.setAlpha(1.0f);
        AppCompatDialog.s.setVisibility(0);
    }
}
