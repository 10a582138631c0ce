/*
 * Animator listener for a BottomAppBar: at animation start it forwards the event to the bar's u0
 * listener, then, if the bar has a floating action button, sets that button's horizontal
 * translation to what BottomAppBar.s returns for the bar.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * A listener that forwards the animation start to {@link BottomAppBar}'s listener and sets the fab's
 * translationX.
 */
public final class FabTranslationListener extends AnimatorListenerAdapter {
    public final BottomAppBar bottomAppBar;

    public FabTranslationListener(BottomAppBar bab) {
        this.bottomAppBar = bab;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        BottomAppBar bab = this.bottomAppBar;
        bab.u0.onAnimationStart(animation);
        FloatingActionButton fab = bab.x();
        if (fab != null) {
            fab.setTranslationX(BottomAppBar.s(bab));
        }
    }
}
