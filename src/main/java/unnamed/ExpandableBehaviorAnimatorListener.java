/*
 * Animator listener bound to one ExpandableTransformationBehavior; when any animation it listens
 * to ends, it sets that behavior's field b to null.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.transformation.ExpandableTransformationBehavior;

public final class ExpandableBehaviorAnimatorListener extends AnimatorListenerAdapter {
  public final ExpandableTransformationBehavior behavior;

  public ExpandableBehaviorAnimatorListener(ExpandableTransformationBehavior behavior) {
    this.behavior = behavior;
  }

  @Override
  public final void onAnimationEnd(Animator animator) {
    behavior.b = null;
  }
}
