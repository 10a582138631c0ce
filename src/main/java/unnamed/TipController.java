package unnamed;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syravex.vision.textscanner.R;

/**
 * The tip panel of the captured region: gesture icons, a touch indicator and the tip text. The
 * camera screen slides it in and out (TipShowListener, TipHideListener) and moves its icons; the
 * text expands while an area is selected. Touches on the panel go on to the screen's preview
 * touch handling, as if the panel were not there.
 */
public final class TipController {

    public final Activity activity;
    public final View panel;
    public final View indicatorView;
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final ImageView toggleIcon;
    public final TextView tipText;
    public final Drawable pressedDrawable;
    public final Drawable normalDrawable;
    public final DecelerateInterpolator interpolator = new DecelerateInterpolator();

    public AnimatorSet iconsAnimator;
    public boolean shown;
    public boolean iconsShown;
    public boolean iconsHidden;
    public boolean pressed;

    /** Scale of the indicator and icons; -1 while no scale was set. */
    public float currentScale = -1.0F;
    public float targetScale = 1.0F;

    public TipController(Activity activity, SelectionSubject subject, GestureCallbacks listener) {
        this.activity = activity;
        ViewGroup root = activity.findViewById(android.R.id.content);
        panel = LayoutInflater.from(activity).inflate(R.layout.view_tip_panel, root, false);
        root.addView(panel);
        // Hidden until the first slide-in; TipShowListener shows it.
        panel.setVisibility(View.INVISIBLE);
        indicatorView = panel.findViewById(R.id.tipIndicator);
        firstIcon = panel.findViewById(R.id.ivTipFirst);
        secondIcon = panel.findViewById(R.id.ivTipSecond);
        toggleIcon = panel.findViewById(R.id.ivTipToggle);
        tipText = panel.findViewById(R.id.tvTip);
        pressedDrawable = ContextCompat.getDrawable(activity, R.drawable.ic_tip_touch_pressed);
        normalDrawable = ContextCompat.getDrawable(activity, R.drawable.ic_tip_touch);
        toggleIcon.setImageDrawable(normalDrawable);
        subject.callbacks.add(this::setExpanded);
        panel.setOnTouchListener((view, event) -> {
            listener.onPreviewTouch(event);
            return false;
        });
    }

    /** Shows the tip text under the icons, or only the icons. */
    public void setExpanded(boolean expanded) {
        tipText.setVisibility(expanded ? View.VISIBLE : View.GONE);
    }
}
