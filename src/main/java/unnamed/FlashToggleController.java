package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.syravex.vision.textscanner.R;
import com.syravex.vision.textscanner.features.main.menu.camera.customseekbar.CustomHorizontalSeekBar;
import com.syravex.vision.textscanner.features.main.menu.camera.customseekbar.CustomSeekBar;

import kotlin.jvm.internal.Intrinsics;

/**
 * visible records the intended state of the sub menu. The layout's actual visibility follows it
 * only when a fade animation ends.
 */
public final class FlashToggleController implements Animation.AnimationListener, View.OnClickListener {

    /**
     * The camera side of the sub menu.
     */
    public interface Listener {
        void onMenuVisibilityChanged(boolean visible);

        /**
         * Switches the flash between torch and off and returns the new mode.
         */
        String getFlashMode();

        /**
         * Zoom seek bar progress, 0 no zoom to 1 the camera's maximum.
         */
        void update(float progress);

        /**
         * EV seek bar progress; 0.5 is no compensation.
         */
        void updateExposure(float progress);
    }

    public final ViewGroup parentLayout;
    public final Listener listener;
    public final ImageView flashButton;
    public final Bitmap flashOffIcon;
    public final Bitmap flashTorchIcon;
    public final Animation fadeInAnimation;
    public final Animation fadeOutAnimation;
    public final HideTimer subMenuState;
    public boolean visible;
    public final CustomHorizontalSeekBar evSeekBar, zoomSeekBar;

    public FlashToggleController(Activity activity, Listener listener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.listener = listener;
        // Each checkNotNullExpressionValue throws if the view or decoded resource is missing, so
        // the layout must contain every id looked up here.
        View findViewById = activity.findViewById(R.id.camera_sub_menu_portrait);
        Intrinsics.checkNotNullExpressionValue(findViewById, "activity.findViewById(R.\u2026camera_sub_menu_portrait)");
        this.parentLayout = (ViewGroup) findViewById;
        View findViewById2 = this.parentLayout.findViewById(R.id.evSeekBar);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "parentLayout.findViewById(R.id.evSeekBar)");
        this.evSeekBar = (CustomHorizontalSeekBar) findViewById2;
        View findViewById3 = this.parentLayout.findViewById(R.id.zoomSeekBar);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "parentLayout.findViewById(R.id.zoomSeekBar)");
        this.zoomSeekBar = (CustomHorizontalSeekBar) findViewById3;
        this.evSeekBar.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_ev));
        this.zoomSeekBar.setDirection(CustomSeekBar.Direction.LTR);
        this.zoomSeekBar.setHighlightEnabled(true);
        this.zoomSeekBar.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_zoom));
        // Initial positions: EV at 0.7, zoom at 0.
        this.evSeekBar.setProgress(0.7f);
        this.zoomSeekBar.setProgress(0.0f);
        this.evSeekBar.setCustomListener(new FocusHandler(this, 6));
        this.zoomSeekBar.setCustomListener(new CallbackDispatcher(this, 6));
        View findViewById4 = this.parentLayout.findViewById(R.id.flashButton);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "parentLayout.findViewById(R.id.flashButton)");
        this.flashButton = (ImageView) findViewById4;
        this.flashButton.setOnClickListener(this);
        Bitmap decodeResource = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_flash_off);
        Intrinsics.checkNotNullExpressionValue(decodeResource, "decodeResource(activity.\u2026.drawable.icon_flash_off)");
        this.flashOffIcon = decodeResource;
        Bitmap decodeResource2 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_flash_torch);
        Intrinsics.checkNotNullExpressionValue(decodeResource2, "decodeResource(activity.\u2026rawable.icon_flash_torch)");
        this.flashTorchIcon = decodeResource2;
        Animation loadAnimation = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
        Intrinsics.checkNotNullExpressionValue(loadAnimation, "loadAnimation(activity, R.anim.fade_in)");
        this.fadeInAnimation = loadAnimation;
        this.fadeInAnimation.setAnimationListener(this);
        Animation loadAnimation2 = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
        Intrinsics.checkNotNullExpressionValue(loadAnimation2, "loadAnimation(activity, R.anim.fade_out)");
        this.fadeOutAnimation = loadAnimation2;
        this.fadeOutAnimation.setAnimationListener(this);
        // The sub menu hides itself 3 s after it was last shown or touched.
        this.subMenuState = new HideTimer(3000L, new DispatchTask(this, 2));
    }

    /**
     * Hides the menu, and only when it is currently shown; immediate gives a 0 ms fade instead of
     * 300 ms. visible is cleared before the fade-out starts so that onAnimationEnd sets the layout
     * GONE. Any pending hide is cancelled.
     */
    public final void setVisible(boolean immediate) {
        if (this.visible) {
            this.visible = false;
            this.listener.onMenuVisibilityChanged(false);
            long duration = immediate ? 0L : 300L;
            Animation animation = this.fadeOutAnimation;
            animation.setDuration(duration);
            this.parentLayout.startAnimation(animation);
            this.subMenuState.cancel();
        }
    }

    /** Shows the sub menu if hidden and restarts the pending hide in either case. */
    public final void toggle() {
        boolean wasVisible = this.visible;
        HideTimer delayedAction = this.subMenuState;
        // visible is set before the fade-in starts so that onAnimationEnd keeps the layout shown.
        if (!wasVisible) {
            this.visible = true;
            this.parentLayout.setVisibility(View.VISIBLE);
            this.parentLayout.startAnimation(this.fadeInAnimation);
            this.listener.onMenuVisibilityChanged(true);
            delayedAction.start();
            return;
        }
        // When already visible, only the pending hide is restarted.
        delayedAction.start();
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }

    /**
     * Both fades end here. Visibility follows visible at that moment, so a toggle made during a
     * fade decides the final state.
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        if (this.visible) {
            this.parentLayout.setVisibility(View.VISIBLE);
        } else {
            this.parentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A flash button click also shows the menu and restarts the pending hide. The icon is then set from the
     * listener's mode, and modes other than "off" and "torch" leave it unchanged.
     */
    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        if (view.getId() == R.id.flashButton) {
            toggle();
            String mode = this.listener.getFlashMode();
            if (Intrinsics.areEqual(mode, "off")) {
                this.flashButton.setImageBitmap(this.flashOffIcon);
            } else if (Intrinsics.areEqual(mode, "torch")) {
                this.flashButton.setImageBitmap(this.flashTorchIcon);
            }
        }
    }
}
