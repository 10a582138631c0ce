/*
 * Builds the camera screen's control bar by inflating R.layout.camera_menu into this LinearLayout
 * and wiring its buttons. Settings, history, gallery, area and capture taps all go through onClick
 * to an optional CameraMenuListener. Language, rotation-mode, sound, long-press capture and
 * mode-switch events go to separate listener objects. Some state is kept here: areaSelected drives
 * the crop icon, captureEnabled gates capture taps, and rotating records whether the capture icon
 * spin from startRotation is wanted. The sound and rotation-mode icons are read from CameraPrefs.
 */
package com.syravex.vision.textscanner.menu.Camera;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syravex.vision.textscanner.R;

import unnamed.AreaStateListener;
import unnamed.CameraMenuListener;
import unnamed.CameraPrefs;
import unnamed.CaptureLongClickListener;
import unnamed.DelayedNotifyTask;
import unnamed.DrawableHelper;
import unnamed.IntentHelper;
import unnamed.LanguageClickListener;
import unnamed.LanguageInfo;
import unnamed.LanguageManager;
import unnamed.ModeCheckedListener;
import unnamed.RotationClickListener;
import unnamed.SoundClickListener;

public class CustomCameraMenu extends LinearLayout implements View.OnClickListener, AreaStateListener {

    /**
     * Called from the constructor, so an override runs before any subclass field is initialized
     * and must not depend on one.
     */
    protected int getLayout() {
        return R.layout.camera_menu;
    }

    private final Interpolator linearInterpolator = new LinearInterpolator();
    public final Interpolator decelerateInterpolator;

    /**
     * Stays null until setListener is called; every dispatch here checks for null first, so events
     * that come before that are dropped.
     */
    @Nullable
    public CameraMenuListener listener;

    private final ImageView areaButton;
    public final SwitchCompat modeSwitcher;

    public final ViewGroup cameraMenuLayout;

    /**
     * Both drawables come from the same ic_crop icon, tinted white for off and colorAccent for on;
     * setAreaSelected swaps between them.
     */
    private final Drawable areaOnDrawable;
    private final Drawable areaOffDrawable;

    public final ImageView rotationButton;

    private final ImageView captureButton;

    private final TextView languageText;

    /**
     * Changes only through setAreaSelected; onClick reads it to request the opposite state but
     * never flips it.
     */
    private boolean areaSelected = false;
    /**
     * When false, capture taps are ignored in onClick; the long-click listener is wired separately
     * and is not gated by this flag.
     */
    public boolean captureEnabled = true;

    private ObjectAnimator rotationAnimator;

    /**
     * Set at the end of startRotation and cleared by stopRotation(true); stopRotation(false)
     * leaves it true while no animator runs.
     */
    public boolean rotating = false;

    public CustomCameraMenu(Context context, AttributeSet attr_set) {
        super(context, attr_set);
        areaOffDrawable = DrawableHelper.getTintedDrawable(context, R.drawable.ic_crop, R.color.white);
        areaOnDrawable  = DrawableHelper.getTintedDrawable(context, R.drawable.ic_crop, R.color.colorAccent);
        captureEnabled= true;
        decelerateInterpolator = new DecelerateInterpolator();
        // inflate menu view
        View root = LayoutInflater.from(context).inflate(getLayout(), this);
        // Inflating with this as the parent attaches the layout and returns this view, so
        // root.findViewById and the plain findViewById calls below search the same tree.
        cameraMenuLayout = (ViewGroup) root.findViewById(R.id.cameraMenuLayout);
        areaButton = (ImageView) root.findViewById(R.id.areaButton);
        rotationButton = (ImageView) root.findViewById(R.id.btnRotation);
        // The animated icon is imvCapture, while taps are taken by the separate captureButton view
        // found below.
        captureButton = (ImageView) root.findViewById(R.id.imvCapture);
        languageText = (TextView) findViewById(R.id.tvLanguage);
        modeSwitcher = (SwitchCompat) findViewById(R.id.modeSwitcher);
        languageText.setOnClickListener(new LanguageClickListener(context));
        rotationButton.setOnClickListener(new RotationClickListener(this));
        root.findViewById(R.id.settingButton).setOnClickListener(this);
        root.findViewById(R.id.historyButton).setOnClickListener(this);
        root.findViewById(R.id.galleryButton).setOnClickListener(this);
        areaButton.setOnClickListener(this);
        View bCapture = root.findViewById(R.id.captureButton);
        bCapture.setOnClickListener(this);
        bCapture.setOnLongClickListener(new CaptureLongClickListener(this));
        ImageView btnSound = (ImageView) root.findViewById(R.id.btnSound);
        // The initial icon reflects the stored sound setting; toggleSound changes the icon and the
        // setting together.
        btnSound.setImageResource(CameraPrefs.isSoundEnabled() ? R.drawable.ic_notification_on : R.drawable.ic_notification_off);
        btnSound.setOnClickListener(new SoundClickListener(btnSound));
        modeSwitcher.setOnCheckedChangeListener(new ModeCheckedListener(this));
        // At construction the listener is still null, so this only sets the icon;
        // onRotationModeChanged fires only on later calls.
        updateRotationIcon();
    }

    public static final void openSettings(Context context) {
        IntentHelper.openSettings(context);
    }

    /**
     * Flips the stored sound flag and shows the icon for the new state: if sound was on, the off
     * icon is shown and the flag becomes false, and the other way round.
     */
    public static final void toggleSound(ImageView imageView) {
        if (CameraPrefs.isSoundEnabled()) {
            imageView.setImageResource(R.drawable.ic_notification_off);
            CameraPrefs.setSoundEnabled(false);
        } else {
            imageView.setImageResource(R.drawable.ic_notification_on);
            CameraPrefs.setSoundEnabled(true);
        }
    }

    public void setListener(CameraMenuListener cameraMenuListener) {
        listener = cameraMenuListener;
    }

    /**
     * Reads the R.dimen.menu_width dimension in pixels and truncates it to int, e.g. 56.7 becomes
     * 56.
     */
    public int getMenuHeight() {
        return (int) getResources().getDimension(R.dimen.menu_width);
    }

    public void setLanguageEnabled(boolean enabled) {
        languageText.setEnabled(enabled);
        if (enabled) {
            languageText.setTextColor(Color.WHITE);
            // With a selected language the label reads name and code, e.g. name German and code de
            // give "German (de)"; with none it shows the auto-language string.
            LanguageInfo lang = LanguageManager.getSelectedLanguage();
            if (lang != null) languageText.setText(String.format("%s (%s)", lang.name, lang.code));
            else languageText.setText(getContext().getString(R.string.language_auto));
        } else {
            // The disabled state shows R.string.language_en_offline_mode in gray, and
            // setEnabled(false) above stops the view from taking clicks.
            languageText.setText(getContext().getString(R.string.language_en_offline_mode));
            languageText.setTextColor(Color.GRAY);
        }
    }

    public final void startRotation() {
        try {
            // Cancelling any running animator first keeps two animators from driving the same
            // property. It also clears rotating, so if an exception follows, rotating stays false.
            stopRotation(true);
            float f = this.captureButton.getRotation();
            // Starting from the current angle avoids a jump: at 90 degrees the icon turns from 90
            // to 450, one turn per 3000 ms, repeating without end (-1) at a constant linear speed.
            rotationAnimator = ObjectAnimator.ofFloat(this.captureButton, "rotation", f, f + 360.0F);
            rotationAnimator.setDuration(3000L);
            rotationAnimator.setInterpolator(linearInterpolator);
            rotationAnimator.setRepeatCount(-1);
            rotationAnimator.start();
            rotating = true;
        } catch (Exception ignore) {
            // ignore
        }
    }

    public void setAreaButtonEnabled(boolean enable) {
        areaButton.setEnabled(enable);
    }

    public final void resetModeSwitch() {
        // setChecked fires ModeCheckedListener only if the switch was checked, since
        // CompoundButton reports only actual changes.
        this.modeSwitcher.setChecked(false);
    }

    @Override
    public final void setAreaSelected(boolean selected) {
        // Repeating the current value does nothing, so the drawable is replaced only on a real
        // change.
        if (areaSelected != selected) {
            areaSelected = selected;
            areaButton.setImageDrawable(selected ? areaOnDrawable : areaOffDrawable);
        }
    }

    @Override
    public void onClick(View v) {
       // All taps are dropped while no listener is set.
       if (listener != null) {
           final int id = v.getId();
           // An area tap passes the requested state, the opposite of areaSelected, and leaves the
           // flag for setAreaSelected to change; a capture tap counts only while captureEnabled is
           // true.
           if (id == R.id.settingButton)
               listener.onSettingsClick();
           else if (id == R.id.areaButton)
               listener.onAreaClick(!areaSelected);
           else if (id == R.id.galleryButton)
               listener.onGalleryClick();
           else if (id == R.id.historyButton)
               listener.onHistoryClick();
           else if (id == R.id.captureButton && captureEnabled)
               listener.onCaptureClick();
       }
    }

    public final void notifyListenerDelayed() {
        if (listener != null) {
            // The no-argument Handler binds to the calling thread's Looper, so this must run on a
            // thread that has one, such as the UI thread. The listener is checked when the task is
            // posted, 200 ms before it runs.
            new Handler().postDelayed(new DelayedNotifyTask(this), 200);
        }
    }

    /**
     * With totally false the animation stops but rotating keeps its value; true also clears it.
     * With no animator running, only the flag handling applies.
     */
    public final void stopRotation(boolean totally) {
        try {
            if (this.rotationAnimator != null) {
                this.rotationAnimator.cancel();
                this.rotationAnimator = null;
            }
            if (totally) this.rotating = false;
        } catch (Exception ignore) { /** ignore*/ }
    }

    final void updateRotationIcon() {
        // The icon shows the stored mode, auto or device, and then the listener, if one is set, is
        // told the mode changed.
        boolean first = CameraPrefs.isAutoRotation(getContext());
        if (first) rotationButton.setImageResource(R.drawable.ic_rotation_auto);
        else rotationButton.setImageResource(R.drawable.ic_rotation_device);
        if (listener != null) listener.onRotationModeChanged();
    }
}
