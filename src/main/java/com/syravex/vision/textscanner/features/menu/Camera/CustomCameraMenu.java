/*
 * Camera control bar that inflates its layout into itself and sends most taps to a
 * CameraMenuListener. Sound and rotation mode are kept in AppPreferences and shown here directly,
 * without asking the listener. A long press on capture, or turning the mode switch on, reports a
 * capture mode change. animateIn and animateOut slide the bar along X in landscape and along Y
 * otherwise. The rotating flag lets a capture button spin that was paused by animateOut start
 * again on the next animateIn. areaSelected mirrors what the host reports through setAreaSelected
 * and decides which state an area tap asks for.
 */
package com.syravex.vision.textscanner.features.menu.Camera;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syravex.vision.textscanner.R;
import com.syravex.vision.textscanner.features.setting.language.LanguagesActivity;

import unnamed.AppPreferences;
import unnamed.AreaStateListener;
import unnamed.CameraMenuListener;
import unnamed.DrawableUtils;
import unnamed.Language;
import unnamed.LanguageManager;

public class CustomCameraMenu extends LinearLayout
        implements View.OnClickListener, AreaStateListener {
    
    /**
     * Its width or height is how far animateOut pushes the bar, so the bar moves off by its own
     * size.
     */
    private final ViewGroup menuLayout;

    protected int getLayout() {
        return R.layout.camera_menu;
    }

    /**
     * May stay null; then clicks and mode changes are dropped without error.
     */
    @Nullable
    private CameraMenuListener listener;

    private ObjectAnimator rotationAnimator;
    private final Interpolator linearInterpolator = new LinearInterpolator();

    /**
     * Only the capture click checks this flag; the long press and the mode switch do not.
     */
    public boolean captureEnabled = true;

    private boolean areaSelected = false;

    /**
     * Stays true while the menu is hidden by animateOut, so that animateIn can restart the spin.
     */
    public boolean rotating = false;

    // views in menu
    private final ImageView areaButton;
    private final ImageView rotationButton;
    /**
     * The view with id imvCapture, which is the one that spins; the click listeners use
     * captureButton.
     */
    private final ImageView captureButton;
    private final TextView languageText;
    public final SwitchCompat modeSwitch;

    private final Drawable cropIconInactive;
    private final Drawable cropIconActive;

    public CustomCameraMenu(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.cropIconInactive = DrawableUtils.getTintedDrawable(context, R.drawable.ic_crop, R.color.white);
        this.cropIconActive = DrawableUtils.getTintedDrawable(context, R.drawable.ic_crop, R.color.colorAccent);

        this.captureEnabled = true;

        // Because this view is the root, inflate attaches the layout to it and returns it, so
        // view.findViewById and findViewById search the same tree.
        final View view = LayoutInflater.from(context).inflate(getLayout(), this);

        menuLayout = (ViewGroup) view.findViewById(R.id.cameraMenuLayout);

        areaButton = (ImageView) view.findViewById(R.id.areaButton);
        rotationButton = (ImageView) view.findViewById(R.id.btnRotation);
        captureButton = (ImageView) view.findViewById(R.id.imvCapture);
        languageText = (TextView) findViewById(R.id.tvLanguage);
        modeSwitch = (SwitchCompat) findViewById(R.id.modeSwitcher);

        languageText.setOnClickListener(v -> openLanguages(context, v));
        rotationButton.setOnClickListener(v -> showRotationMenu(v));

        view.findViewById(R.id.settingButton).setOnClickListener(CustomCameraMenu.this);
        view.findViewById(R.id.historyButton).setOnClickListener(CustomCameraMenu.this);
        view.findViewById(R.id.galleryButton).setOnClickListener(CustomCameraMenu.this);
        areaButton.setOnClickListener(CustomCameraMenu.this);
        View mCaptureButton = view.findViewById(R.id.captureButton);
        mCaptureButton.setOnClickListener(this);
        mCaptureButton.setOnLongClickListener( v -> onCaptureLongPress(v));
        final ImageView soundButton = (ImageView) view.findViewById(R.id.btnSound);
        // The icon is set from the saved preference when the view is built; toggleSound keeps it
        // in step afterwards.
        soundButton.setImageResource(AppPreferences.isSoundEnabled() ? R.drawable.ic_notification_on : R.drawable.ic_notification_off);
        soundButton.setOnClickListener(v -> toggleSound(soundButton, v));

        modeSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onModeChanged(buttonView, isChecked));

        // At this point no listener is set, so only the icon is updated and onRotationModeChanged
        // is not sent.
        updateRotationIcon();
    }

    private static void openLanguages(Context context, View view) {
        LanguagesActivity.start(context);
    }

    private boolean onCaptureLongPress(View view) {
        notifyCaptureRequested();
        // Returning true uses up the long press, so no click follows it.
        return true;
    }

    private static void toggleSound(ImageView view, View v) {
        final boolean soundOn = AppPreferences.isSoundEnabled();
        if (soundOn) {
            view.setImageResource(R.drawable.ic_notification_off);
            AppPreferences.setSoundEnabled(false);
        } else {
            view.setImageResource(R.drawable.ic_notification_on);
            AppPreferences.setSoundEnabled(true);
        }
    }

    /**
     * Only turning the switch on reports a change; resetModeSwitch turns it off and reports
     * nothing.
     */
    private void onModeChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) notifyCaptureRequested();
    }

    public void setListener(CameraMenuListener listener) {
        this.listener = listener;
    }

    public int getMenuHeight() {
        return (int) getResources().getDimension(R.dimen.menu_width);
    }

    /**
     * When enabled, the text is the current language as "name (code)" in white, or the auto label
     * if no language is set; when disabled, the offline-mode label in gray.
     */
    public void setLanguageEnabled(boolean enabled) {
        this.languageText.setEnabled(enabled);
        if (enabled) {
            languageText.setTextColor(Color.WHITE);
            @Nullable Language currentLanguage = LanguageManager.getCurrentLanguage();
            if (currentLanguage != null) {
                languageText.setText(String.format("%s (%s)", currentLanguage.name, currentLanguage.code));
            } else {
                languageText.setText(getContext().getString(R.string.language_auto));
            }
        } else {
            languageText.setText(getContext().getString(R.string.language_en_offline_mode));
            languageText.setTextColor(Color.GRAY);
        }
    }

    // animations

    private final Interpolator decelerateInterpolator = new DecelerateInterpolator();

    /**
     * Moving Menu to show
     *
     * @param orientation Orientation
     * @param immediately - true: there's no animation
     */
    public final void animateIn(int orientation, boolean immediately) {
        // Both landscape orientations move the bar along X; every other value, including
        // unspecified ones, moves it along Y.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            if (immediately) {
                this.setTranslationX(0);
            } else {
                this.animate().translationX(0).setDuration(500).setInterpolator(decelerateInterpolator).start();
            }
        } else {
            if (immediately) {
                this.setTranslationY(0);
            } else {
                this.animate().translationY(0).setDuration(500).setInterpolator(decelerateInterpolator).start();
            }
        }
        // This resumes a spin that animateOut paused with stopRotationAnimation(false).
        if (rotating) startRotationAnimation();
    }

    /**
     * Moving menu out of screen
     *
     * @param orientation Orientation
     * @param immediately true: there's no animations
     */
    public final void animateOut(int orientation, boolean immediately) {
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            if (immediately) {
                this.setTranslationX(menuLayout.getWidth());
            } else {
                this.animate().translationX(menuLayout.getWidth()).setDuration(500).setInterpolator(decelerateInterpolator).start();
            }
        } else {
            if (immediately) {
                this.setTranslationY(menuLayout.getHeight());
            } else {
                this.animate().translationY(menuLayout.getHeight()).setDuration(500).setInterpolator(decelerateInterpolator).start();
            }
        }
        // false keeps the rotating flag so that animateIn can restart the spin.
        stopRotationAnimation(false);
    }

    /**
     * Start rotating the capture button
     */
    public final void startRotationAnimation() {
        try {
            // This clears rotating, and the flag is set again only after start succeeds. If an
            // exception is thrown in between, it stays false.
            stopRotationAnimation(true);
            float currentRotation = this.captureButton.getRotation();
            // The spin starts from the button's current angle, so it does not jump. For example,
            // from 90 it runs 90 to 450 and repeats every 3000 ms at a steady speed.
            rotationAnimator = ObjectAnimator.ofFloat(captureButton, "rotation", currentRotation, currentRotation + 360f);
            rotationAnimator.setDuration(3000);
            rotationAnimator.setInterpolator(linearInterpolator);
            rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            rotationAnimator.start();
            rotating = true;
        } catch (Exception e) {
            // animation failures are ignored
        }
    }

    public void setAreaButtonEnabled(boolean enabled) {
        areaButton.setEnabled(enabled);
    }

    public final void resetModeSwitch() {
        modeSwitch.setChecked(false);
    }

    @Override
    public final void setAreaSelected(boolean selected) {
        // The drawable is swapped only when the state really changes.
        if (this.areaSelected != selected) {
            this.areaSelected = selected;
            areaButton.setImageDrawable(selected ? this.cropIconActive : this.cropIconInactive);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            final int id = v.getId();
            if (id == R.id.settingButton) {
                listener.onSettingClicked();
            } else if (id == R.id.areaButton) {
                // This asks for the opposite of the current state but does not change the icon;
                // the icon changes only when the host calls setAreaSelected.
                listener.onAreaToggled(!areaSelected);
            } else if (id == R.id.galleryButton) {
                listener.onGalleryClicked();
            } else if (id == R.id.historyButton) {
                listener.onHistoryClicked();
            }else if (id == R.id.captureButton && captureEnabled) {
                listener.onCaptureClicked();
            }
        }
    }

    /**
     * The long press and the mode switch share this path, and both report true.
     */
    private void notifyCaptureRequested() {
        if (listener != null) {
            listener.onCaptureModeChanged(true);
        }
    }

    /**
     * Stop capture button animation
     * @param clearRotatingState true: also reset the rotating state, so it is not resumed when the menu is shown again
     */
    public final void stopRotationAnimation(boolean clearRotatingState) {
        try {
            if (rotationAnimator != null) {
                // Cancel leaves the button at its current angle, which the next
                // startRotationAnimation starts from.
                rotationAnimator.cancel();
                rotationAnimator = null;
            }
            if (clearRotatingState) {
                rotating = false;
            }
        } catch (Exception e) {
            // animation failures are ignored
        }
    }

    /**
     * Package-private; the popup handler calls it after each preference change so the icon and the
     * listener are updated together.
     */
    final void updateRotationIcon() {
        final boolean autoOrientation = AppPreferences.isAutoRotation(getContext());
        rotationButton.setImageResource(autoOrientation ? R.drawable.ic_rotation_auto : R.drawable.ic_rotation_device);
        if (listener != null) {
            listener.onRotationModeChanged();
        }
    }

    private void showRotationMenu(View anchor) {
        Context context = getContext();
        MenuBuilder menuBuilder = new MenuBuilder(context);
        MenuInflater inflater = new MenuInflater(context);
        inflater.inflate(R.menu.menu_rotation, menuBuilder);
        // Each known item saves the rotation preference and then calls updateRotationIcon; other
        // ids return false so they are not treated as handled.
        menuBuilder.setCallback(new MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                int id = item.getItemId();
                switch (id) {
                    case R.id.itemAuto:
                        AppPreferences.setAutoRotation(true);
                        updateRotationIcon();
                        return true;

                    case R.id.itemUseDevice:
                        AppPreferences.setAutoRotation(false);
                        updateRotationIcon();
                        return true;
                }
                return false;
            }

            @Override
            public void onMenuModeChange(MenuBuilder menu) {

            }
        });
        MenuPopupHelper menuPopupHelper = new MenuPopupHelper(context, menuBuilder, anchor);
        // The popup is built with MenuBuilder and MenuPopupHelper so that item icons can be forced
        // to show.
        menuPopupHelper.setForceShowIcon(true);
        menuPopupHelper.show();
    }
}
