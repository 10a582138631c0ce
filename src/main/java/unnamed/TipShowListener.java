package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.SharedPreferences;
import android.view.View;

/**
 * Slide-in of the tip panel. The panel shows when it starts; when it ends the tip text expands
 * while the region is edited, and once on the first show (the "seen" preference).
 */
public final class TipShowListener extends AnimatorListenerAdapter {

    public static final String PREF_TIP_REGION_SEEN = "tip_region_seen";

    public final TipController controller;
    public final boolean highlightPadding;

    public TipShowListener(TipController controller, boolean highlightPadding) {
        this.controller = controller;
        this.highlightPadding = highlightPadding;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        controller.panel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        SharedPreferences prefs = PreferenceManagerHelper.getPreferences(controller.activity);
        boolean seen = prefs.getBoolean(PREF_TIP_REGION_SEEN, false);
        if (highlightPadding || !seen) {
            controller.setExpanded(true);
        }
        if (!seen) {
            prefs.edit().putBoolean(PREF_TIP_REGION_SEEN, true).apply();
        }
    }
}
