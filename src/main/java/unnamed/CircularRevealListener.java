/*
 * Ties a circular reveal widget's cache to an animation: the cache is built when the animation
 * starts and destroyed when it ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class CircularRevealListener extends AnimatorListenerAdapter {
   public final com.google.android.material.circularreveal.CircularRevealWidget revealable;

   public CircularRevealListener(com.google.android.material.circularreveal.CircularRevealWidget revealable) {
      this.revealable = revealable;
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      // Releases the cache that onAnimationStart built, once the animation ends.
      this.revealable.destroyCircularRevealCache();
   }

   @Override
   public final void onAnimationStart(Animator animator) {
      this.revealable.buildCircularRevealCache();
   }
}
