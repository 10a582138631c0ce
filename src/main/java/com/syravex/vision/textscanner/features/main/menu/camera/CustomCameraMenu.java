/*
 * Inflates the camera control bar and forwards its button presses to a CameraMenuListener. The
 * constructor wires every control. These are the language text, the rotation button, the settings,
 * history, gallery and area buttons through onClick, the capture button's click and long click, a
 * sound toggle that shows the notification preference, and the auto-mode switch. onStateChanged
 * swaps the area icon between a white and an accent-tinted crop icon. updateRotationIcon follows
 * the auto-rotation preference. startRotateAnimation spins the capture button without end. With no
 * listener set, clicks and rotation changes are not forwarded.
 */
package com.syravex.vision.textscanner.features.main.menu.camera;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.syravex.vision.textscanner.R;

import unnamed.BooleanCallback;
import unnamed.CameraMenuListener;
import unnamed.CaptureClickListener;
import unnamed.CaptureLongClickListener;
import unnamed.ClickAction;
import unnamed.DrawableUtils;
import unnamed.LanguageClickListener;
import unnamed.LanguageItem;
import unnamed.ModeCheckedListener;
import unnamed.PreferenceManagerHelper;
import unnamed.RectUtils;
import unnamed.SoundToggleListener;

/**
 * Custom camera menu bar with animation
 */
public class CustomCameraMenu extends FrameLayout implements BooleanCallback, View.OnClickListener {

    /**
     * In landscape the main buttons stand at the side and the sub menu at the bottom; each slides
     * out along its own axis.
     */
    public final View sideMenu;

    public final View bottomMenu;

    public final TextView languageText;

    public final ImageView captureButton;

    public final ImageView areaButton;

    public final ImageView rotationButton;

    public final SwitchCompat autoModeSwitch;

    /**
     * Gives the capture spin a constant speed: 360 degrees every 3000 ms, or 120 degrees per
     * second.
     */
    public final LinearInterpolator linearInterpolator = new LinearInterpolator();

    public final Drawable normalIcon;
    public final Drawable activeIcon;

    /**
     * onStateChanged swaps the area icon only when this value actually changes.
     */
    public boolean areaSelected;

    /**
     * The capture button's spin; cancelled when the menu hides.
     */
    public Animator pendingAnimator;

    public boolean rotating;

    public boolean ready = true;

    public final DecelerateInterpolator interpolator;

    public CameraMenuListener listener;

    /**
     * True while the camera is ready for a capture press; CaptureClickListener clears it.
     */
    public boolean dirty;

    /**
     * True while the rotation popup is open; collapse closes it.
     */
    public boolean expanded;

    public androidx.appcompat.view.menu.MenuPopupHelper rotationPopup;

    public CustomCameraMenu(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Both icons are the same crop drawable, tinted white for the normal state and accent for
        // the active state.
        normalIcon = DrawableUtils.getTintedDrawable(context, R.drawable.ic_crop, R.color.white);
        activeIcon = DrawableUtils.getTintedDrawable(context, R.drawable.ic_crop, R.color.colorAccent);

        interpolator = new DecelerateInterpolator();

        LayoutInflater inflater = LayoutInflater.from(context);
        // inflate attaches the layout to this view and returns this view, so view.findViewById and
        // findViewById search the same tree.
        View view = inflater.inflate(R.layout.camera_menu, this);

        sideMenu = view.findViewById(R.id.llMainMenu);
        bottomMenu = view.findViewById(R.id.llSubMenu);
        areaButton = view.findViewById(R.id.areaButton);
        rotationButton = view.findViewById(R.id.btnRotation);
        captureButton = view.findViewById(R.id.imvCapture);

        languageText = findViewById(R.id.tvLanguage);

        autoModeSwitch = findViewById(R.id.modeSwitcher);

        languageText.setOnClickListener(new LanguageClickListener(context, 1));

        rotationButton.setOnClickListener(new ClickAction(this, 1));

        view.findViewById(R.id.settingButton).setOnClickListener(this);
        view.findViewById(R.id.historyButton).setOnClickListener(this);
        view.findViewById(R.id.galleryButton).setOnClickListener(this);
        areaButton.setOnClickListener(this);

        captureButton.setOnClickListener(new CaptureClickListener(this, 0));
        captureButton.setOnLongClickListener(new CaptureLongClickListener(this));

        ImageView soundButton = view.findViewById(R.id.btnSound);

        // The icon shows the notification preference as it stands at construction time.
        soundButton.setImageResource(
                PreferenceManagerHelper.isNotificationOn() ?
                        R.drawable.ic_notification_on : R.drawable.ic_notification_off);

        soundButton.setOnClickListener(new SoundToggleListener(soundButton, 1));

        autoModeSwitch.setOnCheckedChangeListener(new ModeCheckedListener(this));

        // listener is still null during construction, so this call only sets the icon.
        updateRotationIcon();

    }

    @Override
    public final void onStateChanged(boolean value) {
        // A call with the current value does nothing, which avoids a redundant icon swap.
        if (areaSelected != value) {
            areaSelected = value;
            Drawable newIcon = value ? activeIcon : normalIcon;
            areaButton.setImageDrawable(newIcon);
        }
    }

    public final void updateRotationIcon() {
        int rotationMode;
        boolean isAutoRotation = PreferenceManagerHelper.isAutoRotation(getContext());
        if (isAutoRotation) {
            rotationMode = R.drawable.ic_rotation_auto;
        } else {
            rotationMode = R.drawable.ic_rotation_device;
        }

        rotationButton.setImageResource(rotationMode);
        if (listener != null) {
            listener.onRotationChanged();
        }
    }

    public final void startRotateAnimation() {

        ImageView imageView = captureButton;
        try {
            // Any earlier spin is cancelled first so that only one animator drives the button at a
            // time.
            if (pendingAnimator != null) {
                pendingAnimator.cancel();
                pendingAnimator = null;
            }
            rotating = false;
        } catch (Exception ignored) {
        }

        try {
            // Starting from the current angle avoids a jump. A button resting at 90 degrees
            // animates from 90 to 450, then repeats.
            float currentRotation = imageView.getRotation();
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(imageView, "rotation", currentRotation, currentRotation + 360);
            rotationAnimator.setDuration(3000);
            rotationAnimator.setInterpolator(linearInterpolator);
            rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            rotationAnimator.start();
            pendingAnimator = rotationAnimator;
            rotating = true;
        } catch (Exception ignored) {
        }

    }


    @Override
    public final void onClick(View view) {
        // Without a listener, clicks on these buttons are ignored.
        if (listener != null) {
            final int id = view.getId();

            if (id == R.id.settingButton) {
                listener.openSettings();
            } else if (id == R.id.areaButton) {
                // areaSelected is not changed here; only onStateChanged updates it and the icon.
                listener.onRegionEditRequested(!areaSelected);
            } else if (id == R.id.galleryButton) {
                listener.openGallery();
            } else if (id == R.id.historyButton) {
                listener.openHistory();
            }
        }
    }

    public void setLanguageEnabled(boolean value) {

        languageText.setEnabled(value);

        if (value) {
            languageText.setTextColor(Color.WHITE);
            LanguageItem language = RectUtils.getSelectedLanguage();
            if (language != null) {
                // A language named "English" with code "en" shows as "English (en)".
                languageText.setText(String.format("%s (%s)", language.name, language.code));
            } else {
                // With no selected language, the automatic-language label is shown.
                languageText.setText(getContext().getString(R.string.language_auto));
            }
        } else {
            // When disabled, the label switches to offline-mode text in gray.
            languageText.setText(getContext().getString(R.string.language_offline_mode));
            languageText.setTextColor(Color.GRAY);
        }
    }

    public int getMenuHeight() {
        // Reads the menu_width dimension as the height. getDimension returns pixels, and the cast
        // truncates, so 56.7 becomes 56.
        return (int) getResources().getDimension(R.dimen.menu_width);
    }

    public void setAreaButtonEnabled(boolean enabled) {
        areaButton.setEnabled(enabled);
    }

    public void setListener(CameraMenuListener listener) {
        this.listener = listener;
    }

    /**
     * Closes the rotation popup if it is open.
     */
    public void collapse() {
        // expanded is cleared even when no popup exists.
        expanded = false;
        if (rotationPopup != null) {
            rotationPopup.dismiss();
            rotationPopup = null;
        }
    }
}
