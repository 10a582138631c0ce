/*
 * Drives a FloatingActionButton's background, elevation and padding. g builds the background as a
 * RippleDrawable over a stateful shape drawable, layered above a vb border when the stroke width
 * is positive. k installs a StateListAnimator of elevation and translationZ per state on APIs
 * other than 21, while j sets those values directly on API 21. f and o share one test, f set and
 * the view's size below k, which decides the padding and whether q runs after k.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public final class FabElevationDelegate extends com.google.android.material.floatingactionbutton.g
{
    /**
     * Holds the last animator installed by k. k rebuilds only while the view still holds this same
     * object, so an animator set on the view elsewhere is left alone.
     */
    public StateListAnimator elevationAnimator;

    /**
     * Reports itself as stateful, so the framework delivers the view's state changes to it.
     */
    public static final class StatefulDrawable extends ag0
    {
        @Override
        public final boolean isStateful()
        {
            return true;
        }

        public StatefulDrawable(w41 shapeAppearance)
        {
            super(shapeAppearance);
        }
    }

    @Override
    public final float e()
    {
        return v.getElevation();
    }

    @Override
    public final void f(Rect rect)
    {
        // When the delegate's outer o flag is set, padding is left to the superclass.
        if (((FloatingActionButton.b)w).this$0.o)
        {
            super.f(rect);
            return;
        }

        boolean flag = f;

        FloatingActionButton fabView = v;

        // Pads evenly by half the shortfall: k 48 and size 40 give 4 on each side, and integer
        // division turns a shortfall of 9 into 4.
        if (flag && fabView.getSizeDimension() < k)
        {
            int i = (k - fabView.getSizeDimension()) / 2;
            rect.set(i, i, i, i);
        }
        else
        {
            rect.set(0, 0, 0, 0);
        }
    }

    @Override
    public final void g(ColorStateList tint, PorterDuff.Mode mode, ColorStateList list, int i)
    {
        b_3 = createBackgroundDrawable();
        b_3.setTintList(tint);

        if (mode != null)
        {
            b_3.setTintMode(mode);
        }

        b_3.k(v.getContext());

        Drawable rippleContent;
        if (i > 0)
        {
            Context context = v.getContext();
            w41 shapeAppearanceModel = a;
            shapeAppearanceModel.getClass();

            vb borderDrawable = new vb(shapeAppearanceModel);

            int topColor = cl.getColor(context, hu0.design_fab_stroke_top_outer_color);
            int innerColor = cl.getColor(context, hu0.design_fab_stroke_top_inner_color);
            int endInnerColor = cl.getColor(context, hu0.design_fab_stroke_end_inner_color);
            int endOuterColor = cl.getColor(context, hu0.design_fab_stroke_end_outer_color);

            borderDrawable.i = topColor;
            borderDrawable.j = innerColor;
            borderDrawable.k = endInnerColor;
            borderDrawable.l = endOuterColor;

            float f = i;
            // Updates only on change; the paint stroke is i times 1.3333, so i 3 draws a stroke of
            // 4.0.
            if (borderDrawable.h != f)
            {
                borderDrawable.h = f;
                borderDrawable.b.setStrokeWidth(f * 1.3333F);
                borderDrawable.n = true;
                borderDrawable.invalidateSelf();
            }

            if (tint != null)
            {
                // Takes the tint color for the border's current state, keeping the old m when no
                // state matches.
                borderDrawable.m = tint.getColorForState(borderDrawable.getState(), borderDrawable.m);
            }

            borderDrawable.p = tint;
            borderDrawable.n = true;
            borderDrawable.invalidateSelf();

            d = borderDrawable;

            // LayerDrawable draws in array order, so the border at index 0 sits beneath the shape
            // at index 1.
            Drawable[] layers = new Drawable[2];

            vb borderLayer = d;
            borderLayer.getClass();

            layers[0] = borderLayer;

            ag0 shapeLayer = b_3;
            shapeLayer.getClass();

            layers[1] = shapeLayer;

            rippleContent = new LayerDrawable(layers);
        }
        else
        {
            // With no border, d is cleared so no stale border remains, and the ripple wraps the
            // shape alone.
            d = null;
            rippleContent = b_3;
        }

        ColorStateList rippleColors = v01.c(list);

        // A null mask bounds the ripple by its content layers; c and e both hold the ripple.
        c = new RippleDrawable(rippleColors, rippleContent, null);
        e = c;
    }

    @Override
    public final void h()
    {
    }

    @Override
    public final void i()
    {
        q();
    }

    @Override
    public final void j(int[] ints)
    {
        // Only API 21 sets the values by hand; other versions rely on the animator built in k.
        if (Build.VERSION.SDK_INT == 21)
        {
            FloatingActionButton fabView = v;

            if (fabView.isEnabled())
            {
                fabView.setElevation(h);

                // Pressed wins over focus and hover, so a pressed, focused button gets j; a
                // disabled button has both elevation and translationZ cleared.
                if (fabView.isPressed())
                {
                    fabView.setTranslationZ(j);
                }
                else if (fabView.isFocused() || fabView.isHovered())
                {
                    fabView.setTranslationZ(i);
                }
                else
                {
                    fabView.setTranslationZ(0.0F);
                }
            }
            else
            {
                fabView.setElevation(0.0F);
                fabView.setTranslationZ(0.0F);
            }
        }
    }

    @Override
    public final void k(float f, float f1, float f2)
    {
        int api = Build.VERSION.SDK_INT;

        FloatingActionButton fabView = v;

        // On API 21 no animator is built, and the view only refreshes its drawable state.
        if (api == 21)
        {
            fabView.refreshDrawableState();
        }
        else
        {
            StateListAnimator animator = fabView.getStateListAnimator();

            if (animator == elevationAnimator)
            {
                StateListAnimator stateListAnimator = new StateListAnimator();

                // State H raises translationZ to f2 and states I, J and K raise it to f1, each
                // with elevation f set at once. A StateListAnimator uses the first matching state,
                // so this order matters.
                AnimatorSet elevationAnimatorSet = createElevationAnimator(f, f2);
                stateListAnimator.addState(com.google.android.material.floatingactionbutton.g.H, elevationAnimatorSet);

                elevationAnimatorSet = createElevationAnimator(f, f1);
                stateListAnimator.addState(com.google.android.material.floatingactionbutton.g.I, elevationAnimatorSet);

                elevationAnimatorSet = createElevationAnimator(f, f1);
                stateListAnimator.addState(com.google.android.material.floatingactionbutton.g.J, elevationAnimatorSet);

                elevationAnimatorSet = createElevationAnimator(f, f1);
                stateListAnimator.addState(com.google.android.material.floatingactionbutton.g.K, elevationAnimatorSet);

                // State L snaps elevation to f, then animates translationZ to 0 over 100 ms. On
                // APIs 22 to 24, a 100 ms step that holds the current translationZ runs first.
                AnimatorSet pressedHoveredFocusedSet = new AnimatorSet();

                List<Animator> animatorList = new ArrayList<>();
                animatorList.add(ObjectAnimator.ofFloat(fabView, "elevation", new float[]{f}).setDuration(0L));

                if (api >= 22 && api <= 24)
                {
                    animatorList.add(ObjectAnimator.ofFloat(fabView, View.TRANSLATION_Z, new float[]{fabView.getTranslationZ()}).setDuration(100L));
                }

                animatorList.add(ObjectAnimator.ofFloat(fabView, View.TRANSLATION_Z, new float[]{0.0F}).setDuration(100L));

                pressedHoveredFocusedSet.playSequentially(animatorList.toArray(new Animator[0]));
                pressedHoveredFocusedSet.setInterpolator(com.google.android.material.floatingactionbutton.g.C);
                stateListAnimator.addState(com.google.android.material.floatingactionbutton.g.L, pressedHoveredFocusedSet);

                AnimatorSet enabledSet = createElevationAnimator(0.0F, 0.0F);
                stateListAnimator.addState(com.google.android.material.floatingactionbutton.g.M, enabledSet);

                elevationAnimator = stateListAnimator;
                fabView.setStateListAnimator(stateListAnimator);
            }
        }

        if (o())
        {
            q();
        }
    }

    @Override
    public final void m(ColorStateList tint)
    {
        // A ripple background takes the new color in place; other backgrounds are passed to the
        // superclass.
        Drawable c_ = c;
        if (c_ instanceof RippleDrawable)
        {
            ((RippleDrawable)c_).setColor(v01.c(tint));
        }
        else
        {
            super.m(tint);
        }
    }

    @Override
    public final boolean o()
    {
        // True when the outer o flag is set, or when f is set and the view's size is below k, the
        // same test f uses for padding.
        return ((FloatingActionButton.b)w).this$0.o || (f && v.getSizeDimension() < k ? 0 : 1) == 0;
    }

    @Override
    public final void p() { }

    /**
     * Sets elevation to f at once and animates translationZ to f1 over 100 ms, both starting
     * together, with interpolator C.
     */
    public final AnimatorSet createElevationAnimator(float f, float f1)
    {
        AnimatorSet animatorSet = new AnimatorSet();

        FloatingActionButton fabView = v;

        animatorSet.play(ObjectAnimator.ofFloat(fabView, "elevation", new float[]{f}).setDuration(0L)).with(ObjectAnimator.ofFloat(fabView, View.TRANSLATION_Z, new float[]{f1}).setDuration(100L));

        animatorSet.setInterpolator(com.google.android.material.floatingactionbutton.g.C);
        return animatorSet;
    }

    public final ag0 createBackgroundDrawable()
    {
        w41 shapeAppearanceModel = a;
        // getClass() throws NullPointerException when a is null, before any drawable is built.
        shapeAppearanceModel.getClass();

        return new StatefulDrawable(shapeAppearanceModel);
    }

    public FabElevationDelegate(FloatingActionButton fabView, FloatingActionButton.b delegate)
    {
        super(fabView, delegate);
    }
}
