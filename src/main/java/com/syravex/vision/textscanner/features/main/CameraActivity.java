/*
 * Runs the camera screen of a text scanner as a state machine over captureState: live preview,
 * frozen capture for region selection, recognition pending, and result shown. Camera, detector and
 * presenter events arrive through the implemented listener interfaces and almost all of them end
 * in setCaptureState. That method shows or hides the camera menu, tip panel, result fragment and
 * dialogs, and locks or releases orientation. onCreate must run first, since it builds the region
 * controller, selection subject, presenter and menu that the other callbacks dereference;
 * startPreview creates the camera preview and AutoDetectController lazily.
 */
package com.syravex.vision.textscanner.features.main;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.syravex.vision.camera.ui.CameraPreview;
import com.syravex.vision.shared.base.BaseActivity;
import com.syravex.vision.textscanner.R;
import com.syravex.vision.textscanner.app.App;
import com.syravex.vision.textscanner.features.auto.AutoDetectorOverlayView;
import com.syravex.vision.textscanner.features.camera.SmartLensCameraPreview;
import com.syravex.vision.textscanner.features.history.HistoryActivity;
import com.syravex.vision.textscanner.features.main.menu.camera.CustomCameraMenu;
import com.syravex.vision.textscanner.features.main.region.RegionCapturedImageView;
import com.syravex.vision.textscanner.features.main.region.RegionSelector;
import com.syravex.vision.textscanner.features.result.tabs.ResultBottomTab;
import com.syravex.vision.textscanner.features.setting.SettingActivity;
import com.google.android.gms.ads.AdView;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import unnamed.AdController;
import unnamed.AdLoadAction;
import unnamed.AppStartInfo;
import unnamed.AutoDetectController;
import unnamed.AutoTextDetector;
import unnamed.BillingProcessor;
import unnamed.BitmapPlacementTask;
import unnamed.BooleanCallback;
import unnamed.CallbackDispatcher;
import unnamed.CameraAction;
import unnamed.CameraController;
import unnamed.CameraErrorHandler;
import unnamed.CameraMenuListener;
import unnamed.CaptureListener;
import unnamed.ConfigHolder;
import unnamed.CrashReporter;
import unnamed.CropResult;
import unnamed.DetectorRequestHandler;
import unnamed.DeviceSession;
import unnamed.DeviceUtils;
import unnamed.DimensUtils;
import unnamed.DispatchAdapter;
import unnamed.EnumUtils;
import unnamed.ErrorAction;
import unnamed.ExitAction;
import unnamed.ExitPromptFallback;
import unnamed.FlashToggleController;
import unnamed.GalleryLoader;
import unnamed.GestureCallbacks;
import unnamed.HistoryDao;
import unnamed.HistoryDataSource;
import unnamed.HistoryLoadAction;
import unnamed.HistoryMapper;
import unnamed.HistoryRepository;
import unnamed.IntentImageLoader;
import unnamed.LazyValue;
import unnamed.ListenerWrapper;
import unnamed.LoadingDialog;
import unnamed.MoreAppsDialog;
import unnamed.NetworkSlowAction;
import unnamed.NoOpClickListener;
import unnamed.OcrPresenter;
import unnamed.OnNoTextAction;
import unnamed.OptOutAction;
import unnamed.OptOutRepository;
import unnamed.PermissionDeniedListener;
import unnamed.PermissionResultHandler;
import unnamed.PreferenceManagerHelper;
import unnamed.PrefsHelper;
import unnamed.ProcessingJob;
import unnamed.ProgressCallback;
import unnamed.PurchaseCallbacks;
import unnamed.PurchaseCheckCallback;
import unnamed.RatingPrompt;
import unnamed.RecognitionResult;
import unnamed.RectUtils;
import unnamed.RegionAnimator;
import unnamed.RegionController;
import unnamed.RegionSettings;
import unnamed.RemoteConfig;
import unnamed.ResultCallbacks;
import unnamed.ResultFragment;
import unnamed.RxHelper;
import unnamed.ScaleHelper;
import unnamed.ScanRequest;
import unnamed.ScanView;
import unnamed.SelectionSubject;
import unnamed.TaggedDispatcher;
import unnamed.TipClickListener;
import unnamed.TipController;
import unnamed.TipHideListener;
import unnamed.TipShowListener;
import unnamed.UiAnimHelper;
import unnamed.UsageCheckTask;
import unnamed.UsageLimiter;
import unnamed.UsageRecord;
import unnamed.ValueProvider;

/**
 * Camera main display activity, including preview, region capture, auto detect
 */
public final class CameraActivity extends BaseActivity implements ScanView, GestureCallbacks,
       PurchaseCallbacks, ResultCallbacks, CaptureListener, CameraMenuListener, BillingProcessor.Listener {

    /**
     * Capture states held in captureState and switched by setCaptureState. Each constant below
     * lists where it is entered; the value is also written to the saved instance state and read
     * back in onCreate.
     */
    private static final int CAPTURE_STATE_PREVIEW = 1;
    /**
     * Entered from onCaptureRequested once a ScanRequest has been subscribed; a back press from
     * here returns to REGION_IDLE with the scan animation stopped and selection enabled again.
     */
    private static final int CAPTURE_STATE_PENDING = 2;
    /**
     * Frozen capture awaiting a region; reached from onBitmapReady, onRegionCaptured,
     * onConnectionError and a back press from PENDING. Only in this state does onCaptureRequested
     * crop and send a request, and only here does onFrameCaptured update the region preview.
     */
    private static final int CAPTURE_STATE_REGION_IDLE = 3;
    /**
     * Entered only when presenter.result is non-null; setCaptureState falls back to PREVIEW when
     * it is null, so this state never shows without a result fragment.
     */
    private static final int CAPTURE_STATE_HAS_RESULT = 4;
    /**
     * Set in onCreate when an image shared through ACTION_SEND arrives. setCaptureState has no
     * branch for it, so it only records the state and keeps onStart from starting the preview,
     * which waits for the delayed image loader.
     */
    private static final int CAPTURE_STATE_PROCESSING_IMAGE = 5;

    /**
     * Request codes matched in onActivityResult: settings re-apply the auto-rotation preference,
     * history loads the chosen entry through the presenter, and gallery processes the picked image
     * Uri.
     */
    private static final int REQUEST_SETTING = 12;
    private static final int REQUEST_HISTORY = 15;
    private static final int REQUEST_GALLERY = 100;

    /**
     * Start modes stored in appStartInfo. onCreate picks one by comparing the stored
     * last_app_version with the installed version code; onCreate uses it for the upgrade cleanup
     * and onBackPressed uses it to gate the more-apps dialog.
     */
    private static final int START_AFTER_FRESH_INSTALL = 1;
    private static final int START_AFTER_UPDATE = 2;
    private static final int START_OTHERS = 3;

    /**
     * True while the banner has been slid up because the region's top reaches under it;
     * handleRegionChanged sets it and hideAdBanner clears it, and onRegionSelected and setPadding
     * restore the banner when it is set.
     */
    public boolean adShifted;

    /**
     * Camera menu found in onCreate and registered there as a selection callback; the slide
     * helpers and lifecycle methods throw when it is still null, so they must not run before
     * onCreate.
     */
    public CustomCameraMenu cameraMenu;

    /**
     * Created by startPreview, not by onCreate; onPreviewTouch forwards touch events to its
     * preview view or to the preview itself.
     */
    public SmartLensCameraPreview cameraPreview;

    /**
     * Null until startPreview runs. Most callers check it, and setCaptureState(PREVIEW) builds it
     * by calling startPreview when it is still null.
     */
    public AutoDetectController autoDetectController;

    /**
     * Built in onCreate. Its request, result and disposables are cleared whenever the screen
     * returns to preview, back is pressed, a new capture is sent or the activity is destroyed, so
     * a reply for an abandoned scan is disposed with its subscription.
     */
    public OcrPresenter presenter;

    /**
     * Value read from DeviceUtils.getOrientation in onCreate and startPreview. The values 0 and 8
     * make menus and the tip panel slide along X; any other value slides them along Y, and 9
     * reverses the direction of the icon slide in PENDING.
     */
    public int orientation = 1;

    /**
     * Requests the screen orientation matching the device's physical rotation
     */
    public CameraOrientationListener orientationListener;

    /**
     * Set once startPreview has built the camera; onStart then only restarts detection instead of
     * creating a second preview.
     */
    public boolean previewStarted;

    /**
     * Null when the layout has no banner view; each use is null-checked, and getAdHeight then
     * reports 0.
     */
    public AdController adController;

    /**
     * Last confirm dialog kept so that PREVIEW, HAS_RESULT and onResultReceived can dismiss it;
     * onLoadImageError stores the slow-network prompt here.
     */
    public androidx.appcompat.app.AlertDialog dialog;

    /**
     * Dialog created by showLoadingDialog; a previous one is dismissed before the replacement is
     * stored, so only the newest one is referenced.
     */
    public LoadingDialog errorDialog;

    /**
     * keep the current app start info for later usage
     */
    public AppStartInfo appStartInfo;

    /**
     * autoRotateEnabled mirrors the auto-rotation preference and gates the orientation listener.
     * orientationLocked, set by lockOrientation and cleared on each unlock path, keeps the
     * listener from requesting orientations while a capture or auto mode is shown.
     */
    public boolean autoRotateEnabled, orientationLocked;

    /**
     * Helper for region selection
     */
    public RegionController regionViewController;

    /**
     * Starts at PREVIEW; onCreate may replace it from the saved state or with PROCESSING_IMAGE
     * before onStart reads it.
     */
    public int captureState = CAPTURE_STATE_PREVIEW;

    /**
     * Fragment added in HAS_RESULT and removed and set to null in PREVIEW; hideDetectorPanel and
     * handleRegionChanged slide its bottom tab when the region overlaps it.
     */
    public ResultFragment resultFragment;

    /**
     * Time of the last back press that showed the exit toast. Starting at -1 makes the first press
     * differ from it by far more than 2000 ms, so it can never exit the app.
     */
    public long lastBackPressTime = -1L;

    /**
     * Container for the camera preview; the preview size listener sets its margins so the preview
     * keeps the camera aspect ratio while covering the root view.
     */
    public ViewGroup previewContainer;

    /**
     * RemoteConfigProvider builds the config on the first getValue; it is read only in
     * onBackPressed to count more-apps entries.
     */
    public final LazyValue<RemoteConfig> remoteConfigLazy = new LazyValue<>(RemoteConfigProvider.INSTANCE);

    /**
     * Helper over the application context, built on first use; onBackPressed reads its
     * more_app_opt_out_dialog flag.
     */
    public final LazyValue<PrefsHelper> preferencesLazy =
            new LazyValue<>(() -> new PrefsHelper(getApplicationContext()));

    /**
     * animation helper for showing user tips
     */
    public TipController tipController;

    /**
     * billing processor handling user purchases
     */
    public BillingProcessor bp;

    /**
     * True while auto detection is on; onStart then leaves the camera menu hidden, and onResume
     * disables the language option.
     */
    public boolean autoModeEnabled;

    /**
     * Tip button found at the end of onCreate; it may be null, so updateTipButton and
     * hideCameraMenu check it before use.
     */
    public View tipsButton;

    public boolean pendingAutoMode;

    /**
     * True while the region overlaps the menu area and the current panel (menu, tips or result
     * tab) has been slid away; hideDetectorPanel clears it and slides the panel back.
     */
    public boolean regionVisible;

    /**
     * subject for observing area selection
     */
    public SelectionSubject areaSelectSubject;

    /**
     * Root view whose width and height bound the preview fitting in startPreview's size listener.
     */
    public View rootView;

    /**
     * Banner slid by handleRegionChanged and hideAdBanner; null when the layout has no banner
     * view.
     */
    public AdView bannerAdView;

    /**
     * Static helper used by the many callbacks below; every toast it shows uses LENGTH_SHORT.
     */
    public static void showToast(CameraActivity activity, int messageRes) {
        Toast.makeText(activity, messageRes, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shorthand for returning to the live preview with all the resets that the PREVIEW branch of
     * setCaptureState performs.
     */
    public void resetToIdle() {
        setCaptureState(CAPTURE_STATE_PREVIEW);
    }

    @Override
    public void onProcessingError() {
        // Dismisses the progress dialog shown by the gallery or history load before the reset, so
        // no spinner stays over the returning preview.
        DimensUtils.dismissProgress();
        setCaptureState(CAPTURE_STATE_PREVIEW);
        showToast(this, R.string.error_while_processing);
    }

    @Override
    public void onProcessingErrorShown() {
        // Same as onProcessingError, but with the image-load message; the toast is shown before
        // the state resets to PREVIEW.
        DimensUtils.dismissProgress();
        showToast(this, R.string.error_load_image);
        setCaptureState(CAPTURE_STATE_PREVIEW);
    }

    @Override
    public void onCancel() {
        // Each selection callback, including the camera menu registered in onCreate, hears false;
        // onRegionSelected sends true to the same list.
        for (BooleanCallback callback : areaSelectSubject.callbacks) {
            callback.onStateChanged(false);
        }
    }

    /**
     * Restores the panel that was hidden because the region overlapped it
     */
    public void hideDetectorPanel() {
        // Cleared first so that the next overlap found by handleRegionChanged moves a panel away
        // again.
        regionVisible = false;
        // The panel to restore depends on the index EnumUtils.ordinal gives for captureState: 0
        // brings back the camera menu, 2 the tip panel and 3 the result bottom tab, mirroring the
        // three cases handleRegionChanged hides. Other indexes restore nothing.
        int idx = EnumUtils.ordinal(captureState);
        if (idx == 0) {
            showCameraMenu(false);
        } else if (idx == 2) {
            showTipPanel(false);
        } else if (idx == 3) {
            ResultFragment fragment = resultFragment;
            if (fragment != null) {
                // Animates the tab back to 0 over 500 ms, undoing the slide by the tab height done
                // in handleRegionChanged.
                fragment.bottomTab.animate().translationY(0.0F).setDuration(500L)
                        .setInterpolator(ResultFragment.INTERPOLATOR).start();
            }
        }
    }

    @Override
    public void onNoTextFound() {
        // Returns to preview before the dialog appears, so closing it in any way leaves the live
        // camera running; the two actions carry the go_setting and cancel labels.
        resetToIdle();
        DimensUtils.showConfirmDialog(this,
                getString(R.string.no_text_found),
                getString(R.string.no_text_found_message),
                getString(R.string.go_setting),
                getString(R.string.cancel),
                new OnNoTextAction(this, 0),
                new ErrorAction(this, 1));
    }

    @Override
    public void onLoadImageError() {
        RegionController regionController = this.regionViewController;
        if (regionController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("regionViewController");
            throw null;
        }
        // The slow-network prompt appears only while the region selector's scanning flag is set;
        // when it is clear the error produces no UI at all.
        if (regionController.regionSelector.scanning) {
            // Stored in dialog so that a later result, a return to preview or onResultReceived can
            // dismiss it; it has no negative action.
            dialog = DimensUtils.showConfirmDialog(this,
                    getString(R.string.network_problem_slow_title), getString(R.string.network_problem_slow_message),
                    getString(R.string.network_problem_ok), getString(R.string.network_problem_wait),
                    new NetworkSlowAction(this, 1), null);
        }
    }

    @Override
    public boolean shouldShowHomeAsUp() {
        return false;
    }

    /**
     * Update tip button
     */
    public void updateTipButton() {
        if (tipsButton != null) {
            // Reads show_camera_tip_button from the app-wide preferences, defaulting to true; a
            // new TipClickListener is attached on each show, replacing the previous one.
            if (PreferenceManagerHelper.getPreferences(App.instance).getBoolean("show_camera_tip_button", true)) {
                tipsButton.setVisibility(View.VISIBLE);
                tipsButton.setOnClickListener(new TipClickListener(this, tipsButton, 0));
            } else {
                tipsButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Show animation to tip panel
     */
    public void showTipPanel(boolean highlightPadding) {
        // The controller is built lazily on the first show and needs areaSelectSubject, which
        // onCreate sets.
        if (tipController == null) {
            SelectionSubject subject = this.areaSelectSubject;
            if (subject == null) {
                Intrinsics.throwUninitializedPropertyAccessException("areaSelectSubject");
                throw null;
            }
            tipController = new TipController(this, subject, this);
        }
        TipController controller = this.tipController;
        if (controller != null) {
            // Marks the icons as shown and cancels any icon slide still running from PENDING
            // before resetting them.
            controller.iconsShown = true;
            AnimatorSet iconsAnimator = controller.iconsAnimator;
            if (iconsAnimator != null) {
                iconsAnimator.cancel();
            }
            // iconsHidden is set when PENDING slid the icons away; zeroing their translations
            // makes them reappear in place at once instead of animating back.
            if (controller.iconsHidden) {
                ImageView firstIcon = controller.firstIcon;
                firstIcon.setTranslationY(0.0F);
                firstIcon.setTranslationX(0.0F);
                firstIcon.setVisibility(View.VISIBLE);
                ImageView secondIcon = controller.secondIcon;
                secondIcon.setTranslationY(0.0F);
                secondIcon.setTranslationX(0.0F);
                secondIcon.setVisibility(View.VISIBLE);
                ImageView toggleIcon = controller.toggleIcon;
                toggleIcon.setTranslationY(0.0F);
                toggleIcon.setTranslationX(0.0F);
                toggleIcon.setVisibility(View.VISIBLE);
                View indicatorView = controller.indicatorView;
                indicatorView.setTranslationY(0.0F);
                indicatorView.setTranslationX(0.0F);
            }
        }
        controller = this.tipController;
        if (controller != null) {
            int currentOrientation = orientation;
            // Skipped when the panel is already shown, so repeated calls do not restart the slide
            // or the scale reset.
            if (!controller.shown) {
                // When currentScale is not -1, the pending target scale is applied at once to the
                // indicator and, if the icons are shown, to all three icons, so the panel enters
                // at its final size.
                if (controller.currentScale != -1.0F) {
                    float scale = controller.targetScale;
                    controller.currentScale = scale;
                    controller.targetScale = scale;
                    ScaleHelper.setScale(controller.indicatorView, scale, scale);
                    if (controller.iconsShown) {
                        ScaleHelper.setScale(controller.firstIcon, scale, scale);
                        ScaleHelper.setScale(controller.secondIcon, scale, scale);
                        ScaleHelper.setScale(controller.toggleIcon, scale, scale);
                    }
                }
                controller.setExpanded(false);
                TipShowListener listener = new TipShowListener(controller, highlightPadding);
                DecelerateInterpolator interpolator = controller.interpolator;
                View panel = controller.panel;
                // Orientations 0 and 8 slide the panel in along X, every other orientation along
                // Y, matching the axis hideTipPanel uses to slide it out.
                if (currentOrientation != 0 && currentOrientation != 8) {
                    panel.animate().translationY(0.0F).setDuration(500L).setInterpolator(interpolator)
                            .setListener(listener).start();
                } else {
                    panel.animate().translationX(0.0F).setDuration(500L).setInterpolator(interpolator)
                            .setListener(listener).start();
                }
                // Set as soon as the animation starts, not when it ends, so a quick hideTipPanel
                // call already treats the panel as shown.
                controller.shown = true;
            }
        }
    }

    /**
     * Hide tip panel
     */
    public void hideTipPanel() {
        TipController controller = this.tipController;
        if (controller != null) {
            int currentOrientation = orientation;
            // Does nothing unless the panel is shown; the panel slides out by its own height or
            // width over 500 ms and shown is cleared at once.
            if (controller.shown) {
                // Cancels the icon slide started in PENDING so it does not keep running on a panel
                // that is leaving the screen.
                AnimatorSet iconsAnimator = controller.iconsAnimator;
                if (iconsAnimator != null) {
                    iconsAnimator.cancel();
                }
                controller.setExpanded(false);
                TipHideListener listener = new TipHideListener(controller);
                DecelerateInterpolator interpolator = controller.interpolator;
                View panel = controller.panel;
                if (currentOrientation != 0 && currentOrientation != 8) {
                    panel.animate().translationY(panel.getHeight()).setDuration(500L).setInterpolator(interpolator)
                            .setListener(listener).start();
                } else {
                    panel.animate().translationX(panel.getWidth()).setDuration(500L).setInterpolator(interpolator)
                            .setListener(listener).start();
                }
                controller.shown = false;
            }
        }
    }

    @Override
    public void onRelease() {
        TipController tipController = this.tipController;
        if (tipController != null) {
            // Switches the toggle icon to its pressed drawable; onScrollEnd sets pressed back to
            // false and restores the normal drawable.
            tipController.pressed = true;
            tipController.toggleIcon.setImageDrawable(tipController.pressedDrawable);
        }
    }

    public void onReleaseDetector() {
        AutoDetectController autoDetectController = this.autoDetectController;
        if (autoDetectController != null) {
            CameraController cameraController = autoDetectController.cameraController;
            // Resumes the preview only in camera mode 1, the mode setAutoDetectMode sets when auto
            // detection is off; mode 2 leaves the preview to the detector.
            if (cameraController.mode == 1) {
                cameraController.resumePreview(true);
            }
        }
    }

    @Override
    public void markMenuDirty() {
        CustomCameraMenu customCameraMenu = this.cameraMenu;
        if (customCameraMenu == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cameraMenu");
            throw null;
        }
        // Only flags the menu; the PREVIEW branch of setCaptureState sets the same flag on each
        // return to preview.
        customCameraMenu.dirty = true;
    }

    @Override
    public synchronized void showLoadingDialog() {
        LoadingDialog loadingDialog = errorDialog;
        if (loadingDialog != null) {
            // The previous dialog is dismissed before its replacement is created, so at most one
            // of these dialogs is referenced through errorDialog.
            loadingDialog.dismissInternal(true, false);
        }
        LoadingDialog newDialog = new LoadingDialog();
        // Hiding, confirming and cancelling are routed through dispatchers bound to this activity.
        newDialog.hideLoadingCallback = new CallbackDispatcher(this, 5);
        newDialog.confirmCallback = new CameraErrorHandler(this);
        newDialog.cancelCallback = new DispatchAdapter(this, 5);
        errorDialog = newDialog;
        // show can throw once the activity state has been saved; the exception is swallowed and
        // the unshown dialog is still kept in errorDialog.
        try {
            newDialog.show(getSupportFragmentManager(), null);
        } catch (Exception e) {
            // State loss exception can happen
        }
    }

    @Override
    public void onScrollEnd() {
        TipController tipController = this.tipController;
        if (tipController != null) {
            // Resets the pressed flag and drawable set by onRelease.
            tipController.pressed = false;
            tipController.toggleIcon.setImageDrawable(tipController.normalDrawable);
        }
    }

    /**
     * Handle auto detection mode change request from user
     * @param enabled enable auto mode on camera or not
     */
    @Override
    public void setAutoDetectMode(boolean enabled) {
        // Turning auto mode off unticks the menu switch first, so the switch matches even when no
        // controller exists yet.
        if (!enabled) {
            CustomCameraMenu customCameraMenu = this.cameraMenu;
            if (customCameraMenu == null) {
                Intrinsics.throwUninitializedPropertyAccessException("cameraMenu");
                throw null;
            }
            customCameraMenu.autoModeSwitch.setChecked(false);
        }
        // Without a controller, that is before startPreview, the request ends here and
        // autoModeEnabled keeps its old value.
        AutoDetectController autoDetectController = this.autoDetectController;
        if (autoDetectController != null) {
            boolean succes = true;
            // Mode 2 goes with a started AutoTextDetector, mode 1 with auto mode disabled in the
            // controller.
            int mode = enabled ? 2 : 1;
            CameraController cameraController = autoDetectController.cameraController;
            if (mode == 1) {
                autoDetectController.disableAutoMode();
                cameraController.setMode(1);
            } else {
                // A new detector is built on each enable from the controller's activity, preview,
                // container, camera, listener and rotation, replacing any earlier one in
                // autoDetector.
                AutoTextDetector detector = new AutoTextDetector(autoDetectController.activity,
                        autoDetectController.preview, autoDetectController.container, cameraController,
                        autoDetectController.listener, autoDetectController.rotation);
                autoDetectController.autoDetector = detector;
                boolean available;
                // The overlay is added to the container only if it is not already a child, and
                // only when the recognizer reports operational; otherwise the camera mode is left
                // unchanged.
                if (detector.detectorHolder.recognizer.isOperational()) {
                    ViewGroup container = detector.container;
                    AutoDetectorOverlayView overlayView = detector.overlayView;
                    if (container.indexOfChild(overlayView) < 0) {
                        container.addView(overlayView);
                    }
                    available = true;
                } else {
                    available = false;
                }
                if (available) {
                    cameraController.setMode(2);
                    AutoTextDetector startedDetector = autoDetectController.autoDetector;
                    if (startedDetector != null) {
                        startedDetector.start();
                    }
                    succes = true;
                } else {
                    // On failure the controller's activity shows a toast, and the activity later
                    // adds a message dialog and unticks the switch.
                    DimensUtils.showToast(autoDetectController.activity, R.string.ocr_not_available, 0);
                    succes = false;
                }
            }
            // On success the region selector leaves edit mode and manual selection is blocked
            // while auto mode is on; the mode toast confirms the switch.
            if (succes) {
                autoModeEnabled = enabled;
                RegionController regionController = this.regionViewController;
                if (regionController == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("regionViewController");
                    throw null;
                }
                regionController.regionSelector.exitEditMode();
                RegionSelector regionSelector = regionController.regionSelector;
                regionSelector.setSelectEnabled(!enabled);
                // Auto mode hides the menu with animation and locks orientation to the current
                // display rotation; leaving it unlocks orientation and slides the menu back in.
                if (this.autoModeEnabled) {
                    hideCameraMenu(false);
                    lockOrientation();
                } else {
                    // With auto-rotate off, orientation goes back to UNSPECIFIED. With it on, the
                    // zone is forgotten, so the sensor listener's next reading is requested.
                    orientationLocked = false;
                    if (!autoRotateEnabled) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    else orientationListener.lastOrientationZone = 0;
                    showCameraMenu(false);
                }
                int message = enabled ? R.string.mode_auto_on : R.string.mode_auto_off;
                showToast(this, message);
            } else {
                // Failure path: a message dialog explains the detector error and the switch is
                // unticked, leaving autoModeEnabled at its previous value.
                DimensUtils.showMessageDialog(this, getString(R.string.detector_load_error_title),
                        getString(R.string.detector_load_error_message), new NoOpClickListener());
                CustomCameraMenu customCameraMenu = this.cameraMenu;
                if (customCameraMenu == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cameraMenu");
                    throw null;
                }
                customCameraMenu.autoModeSwitch.setChecked(false);
            }
        }
    }

    @Override
    public void onDetectorLoadError() {
        // Offers the remote server or exit; the positive action comes from
        // UseRemoteServerActionHolder and the negative one exits through ExitAction.
        DimensUtils.showConfirmDialog(this,
                getString(R.string.detector_load_error_title),
                getString(R.string.detector_load_error_message),
                getString(R.string.detector_use_remote_server),
                getString(R.string.exit),
                new UseRemoteServerActionHolder().create(this),
                new ExitAction(this, 0));
    }

    @Override
    public void onDetectorServerError() {
        // Shows the message before returning to preview.
        showToast(this, R.string.detector_server_error_message);
        resetToIdle();
    }

    @Override
    public void onRotationChanged() {
        // Re-reads the preference. Off asks for an unspecified orientation; on enables the sensor
        // listener, which only acts while autoRotateEnabled is true, so an enabled listener is
        // harmless after a later switch off.
        autoRotateEnabled = PreferenceManagerHelper.isAutoRotation(this);
        if (!autoRotateEnabled) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        else orientationListener.enable();
    }

    @Override
    public void onRegionEditRequested(boolean editable) {
        // Forwards to setRegionEditable.
        setRegionEditable(editable);
    }

    @Override
    public void onResetRequested() {
        resetToIdle();
    }

    @Override
    public void onRegionCaptured() {
        // Moves to the frozen capture, which stops detection, locks orientation, shows tips and
        // hides the menu.
        setCaptureState(CAPTURE_STATE_REGION_IDLE);
    }

    @Override
    public void onResultRequested() {
        // HAS_RESULT falls back to PREVIEW if the presenter holds no result.
        setCaptureState(CAPTURE_STATE_HAS_RESULT);
    }

    @Override
    public void onHomePressed() {}

    @Override
    public void onPurchaseHistoryRestored() {}

    /**
     * Handle enable/disable editing region of captured image
     */
    @Override
    public void setRegionEditable(boolean enable) {
        // Disabling only exits edit mode when the settings say it is editing; otherwise nothing
        // changes.
        RegionSelector regionSelector = regionViewController.regionSelector;
        if (!enable) {
            if (regionSelector.settings.editing) regionSelector.exitEditMode();
        } else {
            RegionSettings settings = regionSelector.settings;
            // Editing starts from a copy of savedRegion when there is one, so edits change the
            // copy; otherwise it starts from a copy of the full rect with resetEditRegion applied.
            if (settings.savedRegion != null) {
                settings.editRegion = new Rect(settings.savedRegion);
                settings.editing = true;
            } else {
                settings.editRegion = new Rect(regionSelector.fullRect);
                settings.editing = true;
                settings.resetEditRegion();
            }
            // The transition animates from the whole selector bounds to the edit region; it is
            // skipped entirely when the animator has no listener, leaving the editing flag set
            // without animation.
            Rect passSize = new Rect(0, 0, regionSelector.getWidth(), regionSelector.getHeight());
            Rect rect = settings.editRegion;
            RegionAnimator animator = regionSelector.animator;
            // A running transition is cancelled and cleared before the new one is created, so only
            // one transition runs at a time.
            if (animator.listener != null) {
                RegionAnimator.Transition running = animator.transition;
                if (running != null) {
                    running.cancel();
                    animator.transition = null;
                }
                RegionAnimator.Transition transition = animator.transition = new RegionAnimator.Transition(passSize,
                        rect, new TaggedDispatcher(animator, 7), new CallbackDispatcher(animator, 7));
                animator.animating = true;
                transition.start();
            }
        }
    }

    @Override
    public void onProductPurchased(String productId) {}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SETTING:
                // Returning from settings re-applies the auto-rotation preference, the same way
                // onRotationChanged does.
                autoRotateEnabled = PreferenceManagerHelper.isAutoRotation(this);
                if (!autoRotateEnabled) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                else orientationListener.enable();
                break;
            case REQUEST_GALLERY:
                // A cancelled pick, missing data or a null Uri leaves the current state unchanged.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri returnUri = data.getData();
                    if (returnUri != null) {
                        processGalleryImage(returnUri);
                    }
                }
                break;
            case REQUEST_HISTORY:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The chosen id, 0 when the extra is missing, is loaded through the presenter
                    // behind a progress dialog; a cancelled history screen returns to preview
                    // instead.
                    long historyId = data.getLongExtra("history", 0L);
                    DimensUtils.showProgress(this);
                    RxHelper.execute(this.presenter.disposables, new HistoryLoadAction(this.presenter, historyId));
                } else {
                    resetToIdle();
                }
                break;
        }
    }

    /**
     * Optimize OCR image first and return result to user
     * @param imageUri gallery loaded image uri
     */
    public void processGalleryImage(Uri imageUri) {
        // The progress dialog is dismissed later by the callbacks that call
        // DimensUtils.dismissProgress, such as onBitmapReady, onOcrResult and the processing error
        // handlers.
        DimensUtils.showProgress(this);
        RxHelper.execute(presenter.disposables, new GalleryLoader(this, imageUri, presenter));
    }

    /**
     * Take a picture on the preview, or let AreaSelection plugin capture selected region
     */
    @Override
    public void onCaptureRequested() {
        // On the preview the camera captures a picture, which comes back through onBitmapReady.
        if (captureState == CAPTURE_STATE_PREVIEW && autoDetectController != null) {
            autoDetectController.cameraController.takePicture();
        }
        // Otherwise ignored unless a frozen capture is shown for region selection.
        if (captureState == CAPTURE_STATE_REGION_IDLE) {
            // A request needs a frozen capture held by capturedImageView; without one, cropped
            // stays null and the state falls back to PREVIEW.
            RegionSelector regionSelector = regionViewController.regionSelector;
            RegionSettings settings = regionSelector.settings;
            CropResult cropped;
            if (settings.captured) {
                RegionCapturedImageView capturedImageView = regionSelector.capturedImageView;
                if (capturedImageView != null) {
                    Bitmap capturedBitmap = capturedImageView.getCapturedBitmap();
                    Rect rect;
                    // Outside edit mode the zoom selection is used unless it covers the whole
                    // selector; in edit mode the region is mapped into zoom coordinates. A null
                    // rect means the whole bitmap is sent.
                    if (!settings.editing) {
                        Rect selection = regionSelector.zoomRect;
                        if (selection != null && !regionSelector.isFullRegion(selection)) {
                            rect = new Rect(regionSelector.zoomRect);
                        } else {
                            rect = null;
                        }
                    } else if (regionSelector.zoomRect != null && regionSelector.getRegion() != null) {
                        rect = RectUtils.mapToZoomRect(regionSelector.getWidth(), regionSelector.getRegion(),
                                regionSelector.zoomRect, regionSelector.getHeight());
                    } else {
                        rect = null;
                    }
                    if (rect != null) {
                        int width = regionSelector.getWidth();
                        Rect scaled = new Rect();
                        // Selector coordinates are scaled to bitmap pixels with one factor taken
                        // from the widths. Example: bitmap 2000 wide, selector 1000, scale 2; rect
                        // (100,50,400,250) gives width 600 and height 400, so scaled is
                        // (200,100,800,500). Width and height are truncated before right and
                        // bottom are added.
                        float scale = (float) capturedBitmap.getWidth() / width;
                        int scaledWidth = (int) (rect.width() * scale);
                        int scaledHeight = (int) (rect.height() * scale);
                        scaled.left = (int) (rect.left * scale);
                        scaled.right = scaled.left + scaledWidth;
                        scaled.top = (int) (rect.top * scale);
                        scaled.bottom = scaled.top + scaledHeight;
                        cropped = new CropResult(capturedBitmap, scaled);
                    } else {
                        Rect fullRect = new Rect(0, 0, capturedBitmap.getWidth(), capturedBitmap.getHeight());
                        cropped = new CropResult(capturedBitmap, fullRect);
                    }
                } else {
                    cropped = null;
                }
            } else {
                cropped = null;
            }
            if (cropped != null) {
                int rotation = DeviceUtils.getOrientation(this);
                // The previous request and result are dropped and their subscriptions disposed
                // before the new request, so a late reply from an older scan is not delivered.
                presenter.result = null;
                presenter.request = null;
                presenter.disposables.clear();
                ScanRequest request = presenter.request = new ScanRequest(cropped.bitmap, cropped.region, rotation,
                        System.currentTimeMillis());
                UsageLimiter repository = presenter.repository;
                // The usage check runs first and DetectorRequestHandler then sends the request;
                // the state moves to PENDING right after subscribing, without waiting for a reply.
                SingleFromCallable usageCheck = new SingleFromCallable<>(new UsageCheckTask(repository, 0));
                presenter.subscribe(new SingleFlatMap<>(usageCheck, new DetectorRequestHandler(repository, request)));
                setCaptureState(CAPTURE_STATE_PENDING);
            } else {
                setCaptureState(CAPTURE_STATE_PREVIEW);
            }
        }
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are handled by DeviceUtils with separate handlers for the granted and
        // denied cases.
        DeviceUtils.handlePermissionsResult(this, requestCode, permissions, grantResults,
                new PermissionResultHandler(this, 0), new PermissionDeniedListener(0));
    }

    /**
     * Handle drawing captured images to fit on current capture region
     */
    public void showCapturedBitmap(Bitmap bitmap, ValueProvider<Unit> doPost) {
        // The ad height is read now and handed to the placement task together with the bitmap and
        // the wrapped doPost action.
        int adHeight = getAdHeight();
        RegionController regionController = regionViewController;
        ListenerWrapper callback = new ListenerWrapper(doPost, 4);
        View container = regionController.regionContainer;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        // Container margins are zeroed first; the PREVIEW branch restores them from the margins
        // saved in startPreview.
        layoutParams.setMargins(0, 0, 0, 0);
        container.setLayoutParams(layoutParams);
        BitmapPlacementTask task = new BitmapPlacementTask(regionController, bitmap, adHeight, callback, 0);
        // The task is kept as the container's tag so onDestroy can remove it if it has not run;
        // post defers it to the UI thread's message queue.
        container.setTag(task);
        container.post(task);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the live preview state starts or restarts the camera; a frozen capture, a result or
        // a pending shared image is left untouched.
        if (captureState == CAPTURE_STATE_PREVIEW) {
            if (!autoModeEnabled) {
                showCameraMenu(true);
            }
            // The first start creates the preview and controller; later starts only resume
            // detection stopped in onStop.
            if (!previewStarted) {
                startPreview();
            } else {
                if (autoDetectController != null) {
                    autoDetectController.start();
                }
            }
        }
        CustomCameraMenu customCameraMenu = this.cameraMenu;
        if (customCameraMenu == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cameraMenu");
            throw null;
        }
        // A menu left expanded is collapsed when the activity becomes visible again.
        if (customCameraMenu.expanded) {
            customCameraMenu.collapse();
        }
        RegionController regionController = this.regionViewController;
        if (regionController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("regionViewController");
            throw null;
        }
        // The scan animation paused by onStop is restarted; paused is set only when the animation
        // was running, so an idle selector is not started.
        if (regionController.paused) {
            regionController.regionSelector.startScanAnimation();
            regionController.paused = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (autoRotateEnabled) {
            // The listener is disabled in onPause and re-enabled here only when auto rotation is
            // on.
            orientationListener.enable();
        }
        if (adController != null) {
            adController.resume();
        }
        CustomCameraMenu customCameraMenu = this.cameraMenu;
        if (customCameraMenu == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cameraMenu");
            throw null;
        }
        // The language option is disabled in auto mode and when only the offline detector is
        // configured.
        customCameraMenu.setLanguageEnabled(!this.autoModeEnabled && !PreferenceManagerHelper.isOfflineDetectorOnly(this));
    }

    @Override
    public void onStop() {
        super.onStop();
        RegionController regionController = this.regionViewController;
        if (regionController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("regionViewController");
            throw null;
        }
        // A running scan animation is stopped and remembered as paused, so onStart can restart it.
        if (regionController.regionSelector.scanning) {
            regionController.regionSelector.stopScanAnimation();
            regionController.paused = true;
        }
        // Detection stops while the activity is not visible; onStart restarts it in the preview
        // state.
        if (autoDetectController != null) autoDetectController.stop();
        CustomCameraMenu customCameraMenu = this.cameraMenu;
        if (customCameraMenu == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cameraMenu");
            throw null;
        }
        // A pending menu animation is cancelled and cleared; any exception from cancelling is
        // swallowed.
        try {
            Animator pendingAnimator = customCameraMenu.pendingAnimator;
            if (pendingAnimator != null) {
                pendingAnimator.cancel();
                customCameraMenu.pendingAnimator = null;
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onBackPressed() {
        boolean actionHandled = false;
        // Each back press drops the current request and result and unlocks orientation before
        // deciding what else to do, even when it only closes a dialog-free state.
        presenter.result = null;
        presenter.request = null;
        presenter.disposables.clear();
        orientationLocked = false;
        if (!autoRotateEnabled) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        else orientationListener.lastOrientationZone = 0;
        // With a result shown, back acts as a tap on the result tab's close button; nothing
        // happens when the fragment, tab or button is missing.
        if (captureState == CAPTURE_STATE_HAS_RESULT) {
            ResultFragment fragment = resultFragment;
            if (fragment != null && fragment.isAdded()) {
                ResultBottomTab resultBottomTab = fragment.bottomTab;
                if (resultBottomTab != null) {
                    View view = resultBottomTab.closeButton;
                    if (view != null) {
                        view.performClick();
                    }
                }
            }
        } else {
            RegionSelector regionSelector = regionViewController.regionSelector;
            boolean editCancelled;
            // The first back press in edit mode only leaves edit mode; the state is not changed.
            if (regionSelector.settings.editing) {
                regionSelector.exitEditMode();
                editCancelled = true;
            } else {
                editCancelled = false;
            }
            if (!editCancelled) {
                // PENDING goes back to the frozen capture with scanning stopped and selection
                // re-enabled; REGION_IDLE goes back to the live preview.
                if (captureState == CAPTURE_STATE_PENDING) {
                    setCaptureState(CAPTURE_STATE_REGION_IDLE);
                    regionSelector.stopScanAnimation();
                    regionSelector.setSelectEnabled(true);
                } else if (captureState == CAPTURE_STATE_REGION_IDLE) {
                    setCaptureState(CAPTURE_STATE_PREVIEW);
                } else {
                    long currentTime = System.currentTimeMillis();
                    // In any other state, a second press within 2000 ms of the one that showed the
                    // exit toast exits the app.
                    if (currentTime - lastBackPressTime <= 2000L) {
                        RxHelper.exitApp();
                    } else {
                        OcrPresenter ocrPresenter = this.presenter;
                        // A dialog is offered first only when the presenter allows a back prompt
                        // and it is not suppressed.
                        if (ocrPresenter.backPromptEnabled && !ocrPresenter.backPromptSuppressed) {
                            boolean canShowMoreApps;
                            // More apps is considered only with analytics enabled, on a start that
                            // is neither a fresh install nor an update, and when the user has not
                            // opted out of the dialog.
                            if (App.analyticsEnabled) {
                                int startMode = appStartInfo.startMode;
                                if (startMode != START_AFTER_FRESH_INSTALL && startMode != START_AFTER_UPDATE
                                        && !preferencesLazy.getValue().prefs.getBoolean("more_app_opt_out_dialog", false)) {
                                    OptOutRepository repository = remoteConfigLazy.getValue().repository;
                                    // The count is read on an IO thread while blockingGet waits
                                    // for it here; an error counts as 0, which disables the
                                    // more-apps dialog.
                                    int moreAppsCount = ((Integer) new SingleFromCallable<>(new OptOutAction(repository, 0))
                                            .subscribeOn(Schedulers.io())
                                            .onErrorReturnItem(Integer.valueOf(0))
                                            .blockingGet()).intValue();
                                    canShowMoreApps = moreAppsCount != 0;
                                } else {
                                    canShowMoreApps = false;
                                }
                            } else {
                                canShowMoreApps = false;
                            }
                            // Pro users and a zero count fall through to the rating prompt instead
                            // of the more-apps dialog.
                            if (canShowMoreApps && !PreferenceManagerHelper.isPro(this)) {
                                new MoreAppsDialog().show(getSupportFragmentManager(), "");
                                actionHandled = true;
                            } else {
                                ExitPromptFallback fallback = new ExitPromptFallback();
                                boolean showRating;
                                // The rating prompt is offered unless opted out and when more than
                                // three days (259,200,000 ms) have passed since rta_last_shown;
                                // the default of 0 makes the first eligible press show it.
                                if (!PreferenceManagerHelper.getPreferences(this).getBoolean("rta_opt_out", false)) {
                                    long lastShown = PreferenceManagerHelper.getPreferences(this).getLong("rta_last_shown", 0L);
                                    showRating = new Date().getTime() - lastShown > TimeUnit.DAYS.toMillis(3L);
                                } else {
                                    showRating = false;
                                }
                                if (showRating) {
                                    // If showing throws, the fallback runs and rta_last_shown is
                                    // not updated; either way the press counts as handled.
                                    try {
                                        RatingPrompt.show(this, fallback, true);
                                        PreferenceManagerHelper.getPreferences(this).edit()
                                                .putLong("rta_last_shown", new Date().getTime()).apply();
                                    } catch (Exception e) {
                                        fallback.run();
                                    }
                                    actionHandled = true;
                                }
                            }
                        }
                        // Only a press that opened no dialog stores its time and shows the exit
                        // hint, so a press that opened a dialog does not start the 2000 ms window.
                        if (!actionHandled) {
                            lastBackPressTime = currentTime;
                            showToast(this, R.string.press_back_exit);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        // Orientation settings and the listener come first, then the selection subject and region
        // controller that startPreview and the region callbacks need.
        autoRotateEnabled = PreferenceManagerHelper.isAutoRotation(this);
        orientationListener = new CameraOrientationListener(this);
        orientation = DeviceUtils.getOrientation(this);
        areaSelectSubject = new SelectionSubject();
        regionViewController = new RegionController(this, this);
        View findViewById = this.findViewById(R.id.cameraRootView);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.cameraRootView)");
        this.rootView = findViewById;
        View findViewById2 = this.findViewById(R.id.camera_preview);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.camera_preview)");
        this.previewContainer = (ViewGroup) findViewById2;
        View findViewById3 = this.findViewById(R.id.cameraMenu);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.cameraMenu)");
        this.cameraMenu = (CustomCameraMenu) findViewById3;
        // The activity is the menu's listener, so menu actions such as openGallery, openSettings
        // and setAutoDetectMode arrive here.
        cameraMenu.setListener(this);
        SelectionSubject selectionSubject = this.areaSelectSubject;
        if (selectionSubject == null) {
            Intrinsics.throwUninitializedPropertyAccessException("areaSelectSubject");
            throw null;
        }
        CustomCameraMenu customCameraMenu2 = this.cameraMenu;
        if (customCameraMenu2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cameraMenu");
            throw null;
        }
        // The camera menu hears the same true or false selection changes that onRegionSelected and
        // onCancel send.
        selectionSubject.callbacks.add(customCameraMenu2);
        // init billing processor to handle user purchases
        bp = new BillingProcessor(this, getString(R.string.lk), this, true);
        // Presenter wiring: a usage limiter, a history mapper and data source, and a config holder
        // over a second history repository, each reading the app database.
        UsageLimiter usageLimiter = new UsageLimiter(new DeviceSession(this), new ConfigHolder(App.getAnalyticsHelper()));
        HistoryDao historyDao = App.getDatabase().historyDao();
        Intrinsics.checkNotNullExpressionValue(historyDao, "getDatabase().historyDao()");
        HistoryRepository mRepository = new HistoryRepository(this, historyDao);
        HistoryMapper mapper = new HistoryMapper(mRepository);
        HistoryDataSource dataSource = new HistoryDataSource(App.getDatabase().historyDao());
        HistoryDao loaderDao = App.getDatabase().historyDao();
        Intrinsics.checkNotNullExpressionValue(loaderDao, "getDatabase().historyDao()");
        ConfigHolder detectorLoader = new ConfigHolder(new HistoryRepository(this, loaderDao));
        presenter = new OcrPresenter(this, usageLimiter, mapper, dataSource, detectorLoader);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        int previousVersion = -1;
        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            // No stored version (-1) is a fresh install, a lower stored version an update, an
            // equal or higher one an ordinary start; stored 40 with installed 41 gives
            // START_AFTER_UPDATE. The installed version is written at once, so the next launch
            // counts as ordinary.
            int lastAppVer = prefs.getInt("last_app_version", -1);
            previousVersion = lastAppVer;
            int pInfoVer = pInfo.versionCode;
            int startMode;
            if (lastAppVer == -1) { // fresh install
                startMode = START_AFTER_FRESH_INSTALL;
            } else {
                startMode = lastAppVer < pInfoVer ? START_AFTER_UPDATE : START_OTHERS;
            }
            prefs.edit().putInt("last_app_version", pInfoVer).apply();
            appStartInfo = new AppStartInfo(startMode, pInfoVer);
        } catch (PackageManager.NameNotFoundException e) {
            // When the package info cannot be read, the start counts as ordinary with version 0
            // and the stored version is left as it was.
            appStartInfo = new AppStartInfo(START_OTHERS, 0);
        }

        if (savedInstanceState != null) {
            // A restored state is parsed with EnumUtils.valueOf from the KEY_STATE written in
            // onSaveInstanceState; a missing key or a result of 0 restarts at PREVIEW.
            String stateValue = savedInstanceState.getString("KEY_STATE");
            int state;
            if (stateValue != null) state = EnumUtils.valueOf(stateValue);
            else state = 0;
            captureState = state == 0 ? CAPTURE_STATE_PREVIEW : state;
        } else {
            captureState = CAPTURE_STATE_PREVIEW;

            if (appStartInfo.startMode == START_AFTER_UPDATE) {
                // After an update the stored picture and preview sizes are removed from the
                // preferences.
                PreferenceManagerHelper.getPreferences(this)
                        .edit()
                        .remove("pictureWidth")
                        .remove("pictureHeight")
                        .remove("previewWidth")
                        .remove("previewHeight")
                        .apply();

                // This is the version code stored before this launch. The silent job runs
                // below the first threshold, and the more-apps opt-outs are reset at or below the
                // second.
                int lastVer = previousVersion;
                if (lastVer < 18010418) {
                    // The job reports through DimensUtils.dismissProgress and is marked silent
                    // before it starts.
                    ProgressCallback callback = DimensUtils::dismissProgress;
                    UsageRecord usageRecord = new UsageRecord();
                    ProcessingJob job = new ProcessingJob(usageRecord);
                    job.silent = true;
                    job.callback = callback;
                    job.start();
                }
                if (lastVer <= 25112040) {
                    // Both more-apps opt-out flags are reset to false, making the dialog eligible
                    // again on back press.
                    SharedPreferences sp = PreferenceManagerHelper.getPreferences(this);
                    sp.edit().putBoolean("more_app_opt_out_dialog", false).apply();
                    sp.edit().putBoolean("more_app_opt_out_setting", false).apply();
                }
            }

            // Check for images shared from other applications via ACTION_SEND
            Uri incomingImageUri = null;
            final Intent intent = getIntent();
            if (intent != null) {
                final String action = intent.getAction();
                final String type = intent.getType();

                // Only ACTION_SEND with an image MIME type and a non-null EXTRA_STREAM Uri counts
                // as an incoming image.
                if (Intent.ACTION_SEND.equals(action) && type != null && type.startsWith("image/")) {
                    Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                    if (imageUri != null) {
                        incomingImageUri = imageUri;
                    }
                }
            }
            if (incomingImageUri != null) {
                // Keeps onStart from starting the live preview before the loader has handled the
                // shared image.
                captureState = CAPTURE_STATE_PROCESSING_IMAGE;
            }
            // The loader runs after 800 ms even when no Uri was found. Its handle goes into
            // disposables.
            Disposable loadImageTask = RxHelper.runDelayed(800, new IntentImageLoader(incomingImageUri, this, 0));
            disposables.add(loadImageTask);
        }
        AdView adView = (AdView) this.findViewById(R.id.googleBannerAdView);
        this.bannerAdView = adView;
        // A controller is made whenever the banner view exists; pro users get the view hidden
        // instead of an ad load, but the controller is still kept for resume, pause and destroy.
        if (adView != null) {
            AdController controller = new AdController(adView);
            adController = controller;
            if (!PreferenceManagerHelper.isPro(adView.getContext())) {
                controller.loadAd(new AdLoadAction(controller));
            } else {
                adView.setVisibility(View.GONE);
            }
        }
        // The menu is placed without animation. updateTipButton runs again once the tips button is
        // found, because showCameraMenu called it while tipsButton was still null.
        showCameraMenu(true);
        this.tipsButton = this.findViewById(R.id.ivShowTips);
        updateTipButton();
    }

    @Override
    public void onDestroy() {
        // All teardown sits in one try: an exception is reported to CrashReporter and skips the
        // remaining steps, but super.onDestroy still runs.
        try {
            presenter.result = null;
            presenter.request = null;
            presenter.disposables.clear();
            if (bp.isConnected()) {
                bp.billingClient.endConnection();
            }
            // The ad controller is destroyed only when one was made in onCreate.
            if (adController != null) adController.destroy();
            if (autoDetectController != null) {
                // The frame task, the sub menu's pending hide and the subscriptions are released
                // before auto mode is disabled.
                CameraController cameraController = autoDetectController.cameraController;
                cameraController.disposables.clear();
                Disposable frameTask = cameraController.frameTask;
                if (frameTask != null) frameTask.dispose();
                autoDetectController.flashController.subMenuState.cancel();
                autoDetectController.disposables.clear();
                autoDetectController.disableAutoMode();
            }
            RegionController regionController = this.regionViewController;
            if (regionController == null) {
                Intrinsics.throwUninitializedPropertyAccessException("regionViewController");
                throw null;
            }
            // Listeners are cleared and the activity reference dropped, so the region selector
            // cannot call back into this destroyed activity.
            regionController.regionSelector.animator.listener = null;
            regionController.regionSelector.changeListener = null;
            regionController.regionSelector.helperListener = null;
            View regionContainer = regionController.regionContainer;
            Object tag = regionContainer.getTag();
            // Removes a BitmapPlacementTask posted by showCapturedBitmap that has not run yet; the
            // tag is only removed when it is a Runnable.
            if (tag instanceof Runnable) {
                regionContainer.removeCallbacks((Runnable) tag);
            }
            regionController.activity = null;
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The listener stops here and is re-enabled in onResume only when auto rotation is on.
        orientationListener.disable();
        if (adController != null) {
            // Pauses the ad through the controller's delegate; onResume resumes it.
            adController.delegate.pause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        // The state is saved by name through EnumUtils.name and parsed back in onCreate.
        outState.putString("KEY_STATE", EnumUtils.name(captureState));
        super.onSaveInstanceState(outState);
    }

    /**
     * Show camera menu, animated unless {@code immediately} is set
     */
    public void showCameraMenu(boolean immediately) {
        CustomCameraMenu customCameraMenu = this.cameraMenu;
        if (customCameraMenu == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cameraMenu");
            throw null;
        }
        DecelerateInterpolator interpolator = customCameraMenu.interpolator;
        // Orientations 0 and 8 move the side and bottom parts separately; any other orientation
        // moves the whole menu along Y.
        if (orientation != 0 && orientation != 8) {
            if (immediately) {
                // The immediate path cancels running animations before setting the translation, so
                // a slide still in flight cannot move the menu afterwards.
                customCameraMenu.animate().cancel();
                customCameraMenu.setTranslationY(0.0F);
            } else {
                customCameraMenu.animate().translationY(0.0F).setDuration(500L).setInterpolator(interpolator).start();
            }
        } else {
            View bottomMenu = customCameraMenu.bottomMenu;
            View sideMenu = customCameraMenu.sideMenu;
            if (immediately) {
                customCameraMenu.setTranslationX(0.0F);
                sideMenu.animate().cancel();
                sideMenu.setTranslationX(0.0F);
                bottomMenu.animate().cancel();
                bottomMenu.setTranslationY(0.0F);
            } else {
                sideMenu.animate().translationX(0.0F).setDuration(500L).setInterpolator(interpolator).start();
                bottomMenu.animate().translationY(0.0F).setDuration(500L).setInterpolator(interpolator).start();
            }
        }
        // The menu always comes back collapsed.
        if (customCameraMenu.expanded) {
            customCameraMenu.collapse();
        }
        RegionController regionController = this.regionViewController;
        if (regionController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("regionViewController");
            throw null;
        }
        // While the menu is shown its rect is added to the region's excluded rects, at most once;
        // hideCameraMenu removes the same Rect instance.
        Rect addedRect = regionController.menuRect;
        RegionSettings regionSettings = regionController.regionSelector.settings;
        if (!regionSettings.excludedRects.contains(addedRect)) {
            regionSettings.excludedRects.add(addedRect);
        }

        // Restores the tip button that hideCameraMenu hid, if the preference allows it.
        updateTipButton();
    }

    @Override
    public void onPreviewTouch(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // A tap toggles the flash controller's sub menu once, when the finger lifts. Showing it
        // restarts the pending hide.
        if (autoDetectController != null && event.getActionMasked() == MotionEvent.ACTION_UP) {
            FlashToggleController flashController = autoDetectController.flashController;
            boolean showing = flashController.visible;
            if (showing) {
                flashController.setVisible(false);
            } else {
                flashController.visible = true;
                flashController.parentLayout.setVisibility(View.VISIBLE);
                flashController.parentLayout.startAnimation(flashController.fadeInAnimation);
                flashController.listener.onMenuVisibilityChanged(true);
                flashController.subMenuState.start();
            }
        }
        // Touches go to the preview view when a camera source exists, and to the preview itself
        // otherwise.
        if (cameraPreview.cameraSource != null) {
            cameraPreview.previewView.dispatchTouchEvent(event);
        } else {
            cameraPreview.dispatchTouchEvent(event);
        }
    }

    /**
     * Hide camera menu, animated unless {@code immediately} is set
     */
    public void hideCameraMenu(boolean immediately) {
        CustomCameraMenu customCameraMenu = this.cameraMenu;
        if (customCameraMenu == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cameraMenu");
            throw null;
        }
        DecelerateInterpolator interpolator = customCameraMenu.interpolator;
        // Slides out by the menu's own height or width, the reverse of showCameraMenu on the same
        // axes.
        if (orientation != 0 && orientation != 8) {
            if (immediately) {
                customCameraMenu.setTranslationY(customCameraMenu.getHeight());
            } else {
                customCameraMenu.animate().translationY(customCameraMenu.getHeight()).setDuration(500L)
                        .setInterpolator(interpolator).start();
            }
        } else {
            View bottomMenu = customCameraMenu.bottomMenu;
            View sideMenu = customCameraMenu.sideMenu;
            if (immediately) {
                customCameraMenu.setTranslationX(customCameraMenu.getWidth());
                sideMenu.setTranslationX(sideMenu.getWidth());
                bottomMenu.setTranslationY(bottomMenu.getHeight());
            } else {
                sideMenu.animate().translationX(sideMenu.getWidth()).setDuration(500L)
                        .setInterpolator(interpolator).start();
                bottomMenu.animate().translationY(bottomMenu.getHeight()).setDuration(500L)
                        .setInterpolator(interpolator).start();
            }
        }
        // A pending menu animation is cancelled and cleared; any exception from cancelling is
        // swallowed.
        try {
            Animator pendingAnimator = customCameraMenu.pendingAnimator;
            if (pendingAnimator != null) {
                pendingAnimator.cancel();
                customCameraMenu.pendingAnimator = null;
            }
        } catch (Exception ignore) {
        }

        RegionController regionController = this.regionViewController;
        if (regionController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("regionViewController");
            throw null;
        }
        Rect addedRect = regionController.menuRect;
        // Undoes the exclusion added in showCameraMenu while the menu is away.
        regionController.regionSelector.settings.excludedRects.remove(addedRect);
        // The tip button hides with the menu; showCameraMenu restores it through updateTipButton.
        if (tipsButton != null) {
            tipsButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDetectorChanged() {
        // Each detector notice is a short toast with no state change.
        Toast.makeText(this, R.string.detector_changed_message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDetectorChangedServerError() {
        Toast.makeText(this, R.string.detector_changed_server_error_message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDetectorRemoteLimitExceeded() {
        Toast.makeText(this, R.string.detector_changed_remote_exceed_message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBillingError(int state) {}

    /**
     * Lock the requested orientation to the current display rotation
     */
    public void lockOrientation() {
        // While this flag is set the orientation listener records zones but requests nothing;
        // PREVIEW, back presses and leaving auto mode clear it.
        orientationLocked = true;
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager != null ? windowManager.getDefaultDisplay() : null;
        int rotation = display != null ? display.getRotation() : 0;
        int orientation;
        // Display rotation 90 maps to landscape, 270 to reverse landscape, 180 to reverse
        // portrait; 0 or a missing display gives portrait.
        switch (rotation) {
            case Surface.ROTATION_90:
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            case Surface.ROTATION_270:
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                break;
            case Surface.ROTATION_180:
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                break;
            default:
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
        }
        setRequestedOrientation(orientation);
    }

    /**
     * Shows the captured region: stops auto detection, locks orientation and hides the camera menu
     */
    public void showCapturedRegion(boolean showTips) {
        // The camera and the detector are stopped and the flash sub menu hidden at once, so nothing
        // live is drawn over the frozen capture.
        AutoDetectController controller = autoDetectController;
        // Detection stops and its overlay is cleared, so nothing live is drawn over the frozen
        // capture.
        if (controller != null) {
            controller.stop();
            controller.clearOverlay();
        }
        lockOrientation();
        // Tips are shown with highlight padding only while the region is in edit mode; onOcrResult
        // passes false and shows no tips.
        if (showTips) {
            showTipPanel(regionViewController.regionSelector.settings.editing);
        }
        hideCameraMenu(false);
    }

    public int getAdHeight() {
        // Returns 0 when there is no ad controller, so the ad checks then depend only on the
        // region offset and padding.
        return adController != null ? adController.getBannerHeight() : 0;
    }

    /**
     * Creates the camera preview and the auto detector, fitting the preview to the camera's aspect ratio
     */
    public void startPreview() {
        // The size listener runs when the camera reports its preview size; it fits the preview and
        // region container to the root view and rebuilds the menu and sub-menu rects.
        cameraPreview = new SmartLensCameraPreview(this, previewContainer, PreferenceManagerHelper.getPreferences(this),
                new CameraPreview.PreviewSizeListener() {
                    @Override
                    public void onPreviewSizeChanged(Camera.Size previewSize) {
                        boolean isLandscape = DeviceUtils.isLandscape(CameraActivity.this);
                        View view = rootView;
                        if (view == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("cameraRootView");
                            throw null;
                        }
                        int w = view.getWidth();
                        int h = view.getHeight();

                        // Portrait uses width over height of the camera size, landscape height
                        // over width; the fitting below uses this one ratio for both axes.
                        float previewRatio = isLandscape ? (float) previewSize.height / previewSize.width
                                : (float) previewSize.width / previewSize.height;
                        // Width is derived from the root height; if that is narrower than the
                        // root, width takes the root width and height is derived instead. For
                        // 1920x1080 in portrait on a 1080x2100 root the ratio is 1.78, width 1181,
                        // height 2100.
                        int scaledWidth = (int) (h / previewRatio);
                        int scaledHeight;
                        if (scaledWidth < w) {
                            scaledHeight = (int) (w * previewRatio);
                            scaledWidth = w;
                        } else {
                            scaledHeight = h;
                        }
                        int horizontalMargin = 0;
                        int verticalMargin = 0;
                        // Overflow becomes negative, centred margins: (1080-1181)/2 gives -50 left
                        // and right. On a 1080x1800 root the width would be 1012, so height
                        // becomes 1920 and top and bottom get -60.
                        if (scaledWidth != w) {
                            horizontalMargin = (w - scaledWidth) / 2;
                        } else if (scaledHeight != h) {
                            verticalMargin = (h - scaledHeight) / 2;
                        }

                        ViewGroup viewGroup = previewContainer;
                        if (viewGroup == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("previewContainer");
                            throw null;
                        }

                        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) viewGroup.getLayoutParams();
                        lp.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
                        viewGroup.setLayoutParams(lp);

                        RegionController regionController = CameraActivity.this.regionViewController;
                        if (regionController == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("regionViewController");
                            throw null;
                        }
                        // The same margins are saved so the PREVIEW branch can restore them after
                        // showCapturedBitmap zeroed them.
                        regionController.margins[0] = horizontalMargin;
                        regionController.margins[1] = verticalMargin;
                        regionController.margins[2] = horizontalMargin;
                        regionController.margins[3] = verticalMargin;
                        View view2 = regionController.regionContainer;
                        view2.setPadding(0, 0, 0, 0);
                        int i3 = regionController.margins[0];
                        int i4 = regionController.margins[1];
                        int i5 = regionController.margins[2];
                        int i6 = regionController.margins[3];
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view2.getLayoutParams();
                        layoutParams.setMargins(i3, i4, i5, i6);
                        view2.setLayoutParams(layoutParams);

                        RegionController regionController2 = regionViewController;
                        if (regionController2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("regionViewController");
                            throw null;
                        }
                        CustomCameraMenu customCameraMenu = cameraMenu;
                        if (customCameraMenu == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("cameraMenu");
                            throw null;
                        }
                        // Menu rect: in landscape a full-height strip of the menu's height at the
                        // right edge, in portrait a full-width strip at the bottom; each is inset
                        // by the region container's padding.
                        int menuHeight = customCameraMenu.getMenuHeight();
                        Activity hostActivity = regionController2.activity;
                        DisplayMetrics metrics = new DisplayMetrics();
                        hostActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        Point screenSize = new Point(metrics.widthPixels, metrics.heightPixels);
                        regionController2.menuRect = new Rect();
                        boolean landscapeRegion = DeviceUtils.isLandscape(regionController2.activity);
                        View regionContainer = regionController2.regionContainer;
                        if (landscapeRegion) {
                            Rect menuRect = regionController2.menuRect;
                            menuRect.top = 0;
                            menuRect.bottom = screenSize.y;
                            menuRect.left = screenSize.x - menuHeight - regionContainer.getPaddingRight();
                            regionController2.menuRect.right = screenSize.x - regionContainer.getPaddingRight();
                        } else {
                            regionController2.menuRect.top = screenSize.y - menuHeight - regionContainer.getPaddingBottom();
                            Rect menuRect = regionController2.menuRect;
                            menuRect.right = screenSize.x;
                            menuRect.left = 0;
                            menuRect.bottom = screenSize.y - regionContainer.getPaddingBottom();
                        }
                        Rect addedRect = regionController2.menuRect;
                        RegionSettings settings = regionController2.regionSelector.settings;
                        // The new menu rect is added to the excluded rects only when an equal one
                        // is not already present.
                        if (!settings.excludedRects.contains(addedRect)) {
                            settings.excludedRects.add(addedRect);
                        }
                        // The sub-menu rect comes from the portrait sub-menu's layout params,
                        // widened by 10 dp; it is rebuilt on each preview size change.
                        if (regionController2.activity != null) {
                            regionController2.subMenuRect = new Rect();
                            DisplayMetrics subMenuMetrics = new DisplayMetrics();
                            regionController2.activity.getWindowManager().getDefaultDisplay().getMetrics(subMenuMetrics);
                            Point subMenuScreen = new Point(subMenuMetrics.widthPixels, subMenuMetrics.heightPixels);
                            int extraPadding = (int) DimensUtils.dpToPx(10.0F, regionController2.activity);
                            FrameLayout.LayoutParams subMenuParams = (FrameLayout.LayoutParams) ((ViewGroup) regionController2.activity
                                    .findViewById(R.id.camera_sub_menu_portrait)).getLayoutParams();
                            if (DeviceUtils.isLandscape(regionController2.activity)) {
                                regionController2.subMenuRect.left = subMenuParams.getMarginStart()
                                        - regionContainer.getPaddingLeft() - extraPadding;
                                regionController2.subMenuRect.right = subMenuScreen.x - subMenuParams.getMarginEnd()
                                        - regionContainer.getPaddingRight() + extraPadding;
                                Rect subMenuRect = regionController2.subMenuRect;
                                int y = subMenuScreen.y;
                                subMenuRect.top = y - subMenuParams.bottomMargin - subMenuParams.height - extraPadding;
                                subMenuRect.bottom = y;
                            } else {
                                regionController2.subMenuRect.top = subMenuScreen.y - subMenuParams.bottomMargin
                                        - subMenuParams.height - extraPadding - regionContainer.getPaddingBottom();
                                Rect subMenuRect = regionController2.subMenuRect;
                                subMenuRect.right = subMenuScreen.x;
                                subMenuRect.left = 0;
                                subMenuRect.bottom = subMenuScreen.y;
                            }
                        }
                    }
                });
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager != null ? windowManager.getDefaultDisplay() : null;
        // Display rotation is turned into degrees for AutoDetectController; a missing display
        // counts as 0.
        int currentRotation = display != null ? display.getRotation() : 0;
        this.orientation = DeviceUtils.getOrientation(this);
        int degrees = 0;
        switch (currentRotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
        }

        FrameLayout regionContainer = this.regionViewController.regionContainer;
        Intrinsics.checkNotNullExpressionValue(regionContainer, "regionViewController.regionContainer");
        // The controller gets this activity as listener, an ad-height supplier and a callback that
        // turns auto mode off.
        autoDetectController = new AutoDetectController(this, this.cameraPreview,
                regionContainer, degrees, this, new CameraErrorHandler(this),
                () -> CameraActivity.this.getAdHeight(),
                () -> {
                    setAutoDetectMode(false);
                    return Unit.INSTANCE;
                },
                new TaggedDispatcher(this.regionViewController, 8));
        // Set before starting, so later onStart calls only restart detection.
        previewStarted = true;
        autoDetectController.start();

        // When called from another state, the PREVIEW resets run now that the controller exists.
        if (captureState != CAPTURE_STATE_PREVIEW) setCaptureState(CAPTURE_STATE_PREVIEW);
    }

    /**
     * Open gallery to let user choose an image from other apps
     */
    @Override
    public void openGallery() {
        boolean success = true;
        try {
            // Any exception from starting the picker, such as no app handling ACTION_PICK for
            // images, becomes a message dialog with an empty title.
            startActivityForResult(new Intent(Intent.ACTION_PICK)
                    .setType("image/*"), REQUEST_GALLERY);
        } catch (Exception e) {
            success = false;
        }
        if (!success) {
            DimensUtils.showMessageDialog(this, "", getString(R.string.error_cant_open_gallery), null);
        }
    }

    public void setCaptureState(int newState) {
        // The state is stored before the switch, so nested calls see the new value;
        // PROCESSING_IMAGE has no branch and only records the state.
        this.captureState = newState;
        Unit scanResult = null;
        switch (newState) {
            case CAPTURE_STATE_PREVIEW: {
                AutoDetectController autoDetectController = this.autoDetectController;
                if (autoDetectController != null) {
                    FlashToggleController flashToggleController = autoDetectController.flashController;
                    // The exposure and zoom bars reset to fixed values on each return to preview.
                    flashToggleController.evSeekBar.setProgress(0.7f);
                    flashToggleController.zoomSeekBar.setProgress(0.0f);

                    // The menu snaps into place when the preview is not active and slides in
                    // otherwise.
                    if (!autoDetectController.cameraController.isPreviewActive()) {
                        showCameraMenu(true);
                    } else {
                        showCameraMenu(false);
                    }

                    autoDetectController.start();

                    CustomCameraMenu customCameraMenu = this.cameraMenu;
                    if (customCameraMenu == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("cameraMenu");
                        throw null;
                    }
                    customCameraMenu.dirty = true;
                    // The current request and result are dropped and their subscriptions disposed.
                    presenter.result = null;
                    presenter.request = null;
                    presenter.disposables.clear();

                    // Tips hide and orientation unlocks; with auto rotation on, the zone is
                    // forgotten so the next sensor reading is requested.
                    hideTipPanel();
                    orientationLocked = false;

                    if (!autoRotateEnabled) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    else orientationListener.lastOrientationZone = 0;

                    RegionController regionController = this.regionViewController;
                    if (regionController == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("regionViewController");
                        throw null;
                    }
                    View regionView = regionController.regionContainer;
                    // The region view becomes transparent, visible and reset, then its padding is
                    // cleared and its margins restored from the values saved in startPreview.
                    regionView.setBackgroundColor(Color.TRANSPARENT);
                    regionController.regionSelector.setVisibility(View.VISIBLE);
                    regionController.reset();

                    regionView.setPadding(0, 0, 0, 0);

                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) regionView.getLayoutParams();
                    layoutParams.setMargins(regionController.margins[0], regionController.margins[1],
                            regionController.margins[2], regionController.margins[3]);
                    regionView.setLayoutParams(layoutParams);

                    ResultFragment resultFragment = this.resultFragment;
                    // The result fragment is removed synchronously, allowing state loss; failures
                    // are ignored and the field is cleared anyway.
                    if (resultFragment != null && resultFragment.isAdded() && !isDestroyed()) {
                        try {
                            androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.remove(resultFragment);
                            transaction.commitNowAllowingStateLoss();
                        } catch (Exception ignored) {
                        }
                    }
                    this.resultFragment = null;
                    if (dialog != null) dialog.dismiss();
                } else {
                    // Without a controller the preview is built first. startPreview does not call
                    // back here because the state is already PREVIEW, so the second call runs the
                    // resets with the new controller.
                    startPreview();
                    setCaptureState(CAPTURE_STATE_PREVIEW);
                }
                break;
            }
            case CAPTURE_STATE_PENDING: {
                TipController tipController = this.tipController;
                if (tipController != null) {
                    // The three tip icons slide off by the icon width for orientations 0 and 8 or
                    // by its height otherwise, upward for orientation 9; iconsHidden tells
                    // showTipPanel to reset them.
                    int currentOrientation = orientation;
                    tipController.iconsShown = false;
                    tipController.iconsHidden = true;
                    View firstIcon = tipController.firstIcon;
                    float height = firstIcon.getHeight();
                    float distance;
                    String property;
                    if (currentOrientation == 0 || currentOrientation == 8) {
                        distance = firstIcon.getWidth();
                        property = "translationX";
                    } else {
                        property = "translationY";
                        distance = currentOrientation == 9 ? -height : height;
                    }
                    DecelerateInterpolator interpolator = tipController.interpolator;
                    ObjectAnimator firstAnimator = ObjectAnimator.ofFloat(firstIcon, property, distance);
                    firstAnimator.setDuration(500L).setInterpolator(interpolator);
                    ObjectAnimator secondAnimator = ObjectAnimator.ofFloat(tipController.secondIcon, property, distance);
                    secondAnimator.setDuration(500L).setInterpolator(interpolator);
                    ObjectAnimator toggleAnimator = ObjectAnimator.ofFloat(tipController.toggleIcon, property, distance);
                    toggleAnimator.setDuration(500L).setInterpolator(interpolator);
                    (tipController.iconsAnimator = new AnimatorSet()).playTogether(firstAnimator, secondAnimator,
                            toggleAnimator);
                    tipController.iconsAnimator.start();
                }
                RegionSelector regionSelector = regionViewController.regionSelector;
                // The scan animation runs and selection is blocked until a result or error
                // arrives.
                regionSelector.startScanAnimation();
                regionSelector.setSelectEnabled(false);
                break;
            }
            case CAPTURE_STATE_REGION_IDLE:
                // Stops detection, locks orientation, shows tips and hides the menu.
                showCapturedRegion(true);
                break;
            case CAPTURE_STATE_HAS_RESULT: {
                RecognitionResult result = presenter.result;
                // Needs presenter.result; with none, scanResult stays null and the state falls
                // back to PREVIEW.
                if (result != null) {
                    if (dialog != null) dialog.dismiss();
                    hideTipPanel();
                    hideCameraMenu(false);
                    ResultFragment fragment = new ResultFragment();
                    resultFragment = fragment;
                    fragment.result = result;
                    // The fragment is added synchronously, allowing state loss; failures are
                    // ignored but the fragment is still set on the selector.
                    if (!isDestroyed()) {
                        try {
                            androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.add(R.id.resultContainer, fragment, "result");
                            transaction.commitNowAllowingStateLoss();
                        } catch (Exception ignored) {}
                    }
                    // The fragment receives the region selector's result interactions while it is
                    // shown.
                    regionViewController.regionSelector.setResultInteractionListener(fragment);
                    scanResult = Unit.INSTANCE;
                }
                if (scanResult == null) setCaptureState(CAPTURE_STATE_PREVIEW);
                break;
            }
        }
    }

    @Override
    public void onRegionSelected(Rect regionRect) {
        Intrinsics.checkNotNullParameter(regionRect, "region");
        // Selection callbacks hear true; then any panel or banner moved away for the region is
        // restored.
        for (BooleanCallback callback : areaSelectSubject.callbacks) {
            callback.onStateChanged(true);
        }
        if (regionVisible) {
            hideDetectorPanel();
        }
        if (adShifted) {
            hideAdBanner();
        }
    }

    @Override
    public void setPadding(Rect padding) {
        Unit scanResult;
        // A non-null padding is handled like a region change; null restores the moved panel and
        // banner instead.
        if (padding != null) {
            handleRegionChanged(padding);
            scanResult = Unit.INSTANCE;
        } else {
            scanResult = null;
        }
        if (scanResult == null) {
            if (regionVisible) hideDetectorPanel();
            if (adShifted) hideAdBanner();
        }
    }

    @Override
    public void setBounds(Rect region) {
        Intrinsics.checkNotNullParameter(region, "region");
        // Same handling as a non-null padding.
        handleRegionChanged(region);
    }

    /**
     * Hides or restores the menus and the ad banner depending on whether the region overlaps them
     *
     * @param region new region to set
     */
    public void handleRegionChanged(Rect region) {
        boolean landscapePreview = DeviceUtils.isLandscape(this);
        // Moves are edge-triggered on regionVisible: a panel moves away only on the first overlap
        // and comes back only when the overlap ends.
        if (!regionVisible) {
            RegionController regionController = this.regionViewController;
            if (regionController == null) {
                Intrinsics.throwUninitializedPropertyAccessException("regionViewController");
                throw null;
            }
            if (regionController.overlapsMenu(region, landscapePreview)) {
                regionVisible = true;
                // Index as in hideDetectorPanel: 0 hides the menu, 2 the tips, 3 the result tab
                // when a fragment exists; other indexes only set regionVisible.
                int idx = EnumUtils.ordinal(captureState);
                if (idx != 0) {
                    if (idx != 2) {
                        if (idx == 3 && resultFragment != null) {
                            ResultFragment fragment = resultFragment;

                            fragment.bottomTab.animate().translationY(fragment.bottomTab.getHeight()).setDuration(500L)
                                    .setInterpolator(ResultFragment.INTERPOLATOR).start();
                        }
                    } else {
                        hideTipPanel();
                    }
                } else {
                    hideCameraMenu(false);
                }
            }
        } else {
            RegionController regionController = this.regionViewController;
            if (regionController == null) {
                Intrinsics.throwUninitializedPropertyAccessException("regionViewController");
                throw null;
            }
            if (!regionController.overlapsMenu(region, landscapePreview)) hideDetectorPanel();
        }
        // Banner handling only runs in portrait.
        if (!landscapePreview) {
            if (!adShifted) {
                RegionController regionController2 = this.regionViewController;
                if (regionController2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("regionViewController");
                    throw null;
                }
                int adHeight = getAdHeight();
                // The threshold is adHeight plus TOP_OFFSET minus the container's top padding; a
                // region top above it slides the banner up by its height. With a threshold of 190,
                // a top of 180 hides it and a later top of 200 brings it back.
                boolean shouldHideAd = region != null && region.top < adHeight + RegionController.TOP_OFFSET
                        - regionController2.regionContainer.getPaddingTop();
                if (shouldHideAd) {
                    adShifted = true;

                    View adView = bannerAdView;
                    if (adView != null) {
                        ObjectAnimator animator = ObjectAnimator.ofFloat(adView,
                                "translationY", 0.0f, -adView.getHeight());
                        animator.setInterpolator(UiAnimHelper.DECELERATE);
                        animator.setDuration(500L);
                        animator.start();
                    }
                }
            } else {
                RegionController regionController3 = this.regionViewController;
                if (regionController3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("regionViewController");
                    throw null;
                }
                int adHeight = getAdHeight();
                boolean shouldShowAd = region != null && region.top < adHeight + RegionController.TOP_OFFSET
                        - regionController3.regionContainer.getPaddingTop();
                // The banner returns once the region top no longer reaches under it; adShifted is
                // then cleared by hideAdBanner.
                if (!shouldShowAd) hideAdBanner();
            }
        }
    }

    @Override
    public void onOcrResult(final RecognitionResult result) {
        // The result image is placed first; once placed, the region is frozen without tips, the
        // menu snaps away, selection is disabled and the result is shown.
        DimensUtils.dismissProgress();

        ValueProvider<Unit> showResultAction = () -> {
            showCapturedRegion(false);
            hideCameraMenu(true);
            regionViewController.regionSelector.setSelectEnabled(false);
            regionViewController.showResult(result, true);
            return Unit.INSTANCE;
        };
        showCapturedBitmap(result.originalImage, showResultAction);
    }

    @Override
    public void onBitmapReady(final Bitmap bitmap) {
        DimensUtils.dismissProgress();

        // After the bitmap is placed the state becomes REGION_IDLE, which shows tips and hides the
        // menu.
        ValueProvider<Unit> showResultStateAction = () -> {
            setCaptureState(CAPTURE_STATE_REGION_IDLE);
            return Unit.INSTANCE;
        };
        showCapturedBitmap(bitmap, showResultStateAction);
    }

    public void onFrameCaptured(Bitmap bm) {
        Intrinsics.checkNotNullParameter(bm, "bm");
        // Frames only update the region preview while a frozen capture is shown.
        if (captureState == CAPTURE_STATE_REGION_IDLE) {
            regionViewController.setPreviewBitmap(bm);
        }
        if (cameraMenu == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cameraMenu");
            throw null;
        }
    }

    @Override
    public void restorePurchases() {
        if (bp.billingClient != null) {
            bp.queryPurchases(new PurchaseCheckCallback(bp, new CameraAction(this, 5)));
        }
    }

    @Override
    public void onError() {
        showToast(this, R.string.error);
        resetToIdle();
    }

    @Override
    public void onResultReceived(RecognitionResult result) {
        // Any stored dialog is dismissed before the result is shown without animation.
        if (dialog != null) {
            dialog.dismiss();
        }
        regionViewController.showResult(result, false);
    }

    @Override
    public void openSettings() {
        Intent intent = new Intent(this, SettingActivity.class);
        intent.putExtra("INTENT_ACTION", (String) null);
        // The current orientation goes to settings; the result comes back under REQUEST_SETTING.
        intent.putExtra("EXTRA_ORIENTATION", DeviceUtils.getOrientation(this));
        startActivityForResult(intent, REQUEST_SETTING);
    }

    @Override
    public void openHistory() {
        Intent intent = new Intent(this, HistoryActivity.class);
        // The chosen history id comes back under REQUEST_HISTORY.
        startActivityForResult(intent, REQUEST_HISTORY);
    }

    @Override
    public void onOutOfMemory() {
        // Returns to preview before the message.
        resetToIdle();
        showToast(this, R.string.error_out_of_memory);
    }

    @Override
    public void onConnectionError() {
        showToast(this, R.string.error_can_not_connect);
        // Goes back to the frozen capture with scanning stopped and selection enabled, so the same
        // region can be sent again.
        setCaptureState(CAPTURE_STATE_REGION_IDLE);
        regionViewController.regionSelector.stopScanAnimation();
        regionViewController.regionSelector.setSelectEnabled(true);
    }

    @Override
    public void onProcessingFailed() {
        // Returns to preview before the message.
        resetToIdle();
        showToast(this, R.string.error_while_processing);
    }

    @Override
    public void onRegionMoved() {
        RegionController regionController = this.regionViewController;
        if (regionController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("regionViewController");
            throw null;
        }
        RegionSelector regionSelector = regionController.regionSelector;
        Rect selection = regionSelector.zoomRect;
        // Only a partial zoom selection is animated; the animator gets the canvas size, the zoom
        // rect, the full bounds and the edit region.
        if (selection != null && !regionSelector.isFullRegion(selection)) {
            regionSelector.animator.animateTo(regionSelector.getCanvasWidth(), regionSelector.getCanvasHeight(),
                    regionSelector.zoomRect, new Rect(0, 0, regionSelector.getWidth(), regionSelector.getHeight()),
                    regionSelector.settings.editRegion);
        }
    }

    /**
     * Slides the ad banner back into view
     */
    public void hideAdBanner() {
        // Clears adShifted and slides the banner from minus its height back to 0 over 500 ms.
        adShifted = false;

        View adView = bannerAdView;
        if (adView != null) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(adView, "translationY",
                    -adView.getHeight(), 0.0f);
            animator.setInterpolator(UiAnimHelper.DECELERATE);
            animator.setDuration(500L);
            animator.start();
        }
    }

    /**
     * Requests the screen orientation matching the device's physical rotation
     */
    public final class CameraOrientationListener extends OrientationEventListener {

        /**
         * 1 portrait, 2 landscape, 3 reverse portrait, 4 reverse landscape; 0 before the first
         * reading and after an unlock.
         */
        public int lastOrientationZone;

        public CameraOrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // Readings are ignored unless auto rotation is on.
            if (autoRotateEnabled) {
                boolean changed = true;
                int newOrientation;
                // Readings below 35 or above 325, including the unknown value -1, choose portrait
                // unless already in zone 1. Inside, 146-214 is reverse portrait, 56-124 reverse
                // landscape, 236-304 landscape; gaps keep the zone. E.g. 180 from zone 1 gives
                // zone 3, 130 in zone 4 changes nothing, 20 from zone 3 gives zone 1.
                if ((orientation >= 35 && orientation <= 325) || lastOrientationZone == 1) {
                    if (146 <= orientation && orientation < 215 && lastOrientationZone != 3) {
                        lastOrientationZone = 3;
                        newOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    } else if (56 <= orientation && orientation < 125 && lastOrientationZone != 4) {
                        lastOrientationZone = 4;
                        newOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    } else if (236 <= orientation && orientation < 305 && lastOrientationZone != 2) {
                        lastOrientationZone = 2;
                        newOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    } else {
                        // No zone boundary crossed: changed is false, so nothing is requested and
                        // the zone is kept.
                        newOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                        changed = false;
                    }
                } else {
                    // Near-upright readings enter zone 1 and ask for portrait once; later readings
                    // in zone 1 fall into the first branch and change nothing.
                    lastOrientationZone = 1;
                    newOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                }
                // While locked the zone is still recorded; unlocking resets it to 0, so the next
                // reading is requested.
                if (changed && !orientationLocked) {
                    setRequestedOrientation(newOrientation);
                }
            }
        }
    }
}
