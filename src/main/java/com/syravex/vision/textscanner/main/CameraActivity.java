/*
 * Runs the scanning screen: a camera preview with a region selector overlay, a slide-in menu, a
 * bottom sheet and a result fragment, switched by the integer state. onCreate builds the detector,
 * menu and region controllers and the banner ads, and schedules handling of a shared image.
 * onStart builds the camera lazily through initCamera, or restarts the existing one. setState is
 * the central switch that each camera, detector, region and import callback funnels into. An inner
 * OrientationEventListener requests screen orientations unless the orientation is locked during
 * capture or auto mode, and the static mOrientation feeds isLandscape and the scan session.
 */
package com.syravex.vision.textscanner.main;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.syravex.vision.textscanner.R;
import com.syravex.vision.textscanner.app.App;
import com.syravex.vision.textscanner.base.BaseActivity;
import com.syravex.vision.textscanner.camera.CameraPreview;
import com.syravex.vision.textscanner.camera.FocusMarkerLayout;
import com.syravex.vision.textscanner.menu.Camera.CustomCameraMenu;
import com.syravex.vision.textscanner.region.RegionSelector;
import com.syravex.vision.textscanner.result.history.HistoryActivity;
import com.syravex.vision.textscanner.result.tabs.ResultBottomTab;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.firebase.crash.FirebaseCrash;

import java.io.File;

import unnamed.AdManager;
import unnamed.AdManagerImpl;
import unnamed.AppVersion;
import unnamed.BillingHelper;
import unnamed.BillingUtils;
import unnamed.BottomSheet;
import unnamed.BottomSheetImpl;
import unnamed.CameraCallback;
import unnamed.CameraController;
import unnamed.CameraControllerImpl;
import unnamed.CameraException;
import unnamed.CameraMenuListener;
import unnamed.CameraPrefs;
import unnamed.CameraStateListener;
import unnamed.CancelledListener;
import unnamed.ChoiceCancelListener;
import unnamed.ChoiceDialog;
import unnamed.DensityUtils;
import unnamed.DetectorErrorListener;
import unnamed.DetectorManager;
import unnamed.DetectorManagerImpl;
import unnamed.DetectorType;
import unnamed.ErrorDismissListener;
import unnamed.ExitAppListener;
import unnamed.FrameListener;
import unnamed.GoSettingListener;
import unnamed.HistoryItem;
import unnamed.HistoryManager;
import unnamed.ImportErrorListener;
import unnamed.ImportLoadError;
import unnamed.ImportLoadSuccess;
import unnamed.ImportSuccessListener;
import unnamed.ImportTask;
import unnamed.LoadTask;
import unnamed.MenuController;
import unnamed.NetworkDismissListener;
import unnamed.NetworkSlowListener;
import unnamed.NetworkUtils;
import unnamed.NewVersionListener;
import unnamed.NoTextDismissListener;
import unnamed.OpenFileChooserListener;
import unnamed.OpenSettingsListener;
import unnamed.PdfErrorHandler;
import unnamed.PdfOpener;
import unnamed.PdfResultListener;
import unnamed.PdfSelectedListener;
import unnamed.PermissionHelper;
import unnamed.PermissionRejectListener;
import unnamed.PermissionResultListener;
import unnamed.PhotoSelectedListener;
import unnamed.PostShowRunnable;
import unnamed.PreviewFrame;
import unnamed.ProcessLaunchIntent;
import unnamed.Purchase;
import unnamed.RegionAnimator;
import unnamed.RegionController;
import unnamed.RegionListener;
import unnamed.RegionModel;
import unnamed.ResultFragment;
import unnamed.ResultSheetListener;
import unnamed.ScanResult;
import unnamed.ScanSelectedListener;
import unnamed.ScanSession;
import unnamed.SessionTracker;
import unnamed.ShowStartupHint;
import unnamed.TipHelper;
import unnamed.UseRemoteServerListener;
import unnamed.ViewAnimations;
import unnamed.ViewTouchListener;
import unnamed.ZoomEndListener;
import unnamed.ZoomUpdateListener;

public class CameraActivity extends BaseActivity implements BillingHelper.Listener, CameraPreview.PreviewSizeListener, CameraCallback, CameraStateListener, CameraMenuListener, ResultSheetListener, RegionListener {

    /**
     * Holds an ActivityInfo screen-orientation constant, read by isLandscape and copied into
     * ScanSession. It is set from PermissionHelper.getDeviceRotation in onCreate and in
     * initCamera.
     */
    public static int mOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    /**
     * Window in milliseconds within which a second back press ends the process; onBackPressed
     * compares it against the time since lastBackPressTime.
     */
    public static long BACK_PRESS_INTERVAL = 2000L;

    /**
     * Static copy of the package name, assigned on every onCreate.
     */
    public static String PACKAGE_NAME;

    private AdManager adManager;

    /**
     * Null until initCamera runs and again after onDestroy, which is why every callback checks it
     * before use.
     */
    @Nullable
    CameraController cameraController;

    public DetectorManager detectorManager;
    
    public RegionController cameraLayoutController;

    private MenuController menuController;

    /**
     * Set once initCamera has built the camera; onStart reads it to choose between building a
     * camera and restarting the existing one, and onDestroy clears it.
     */
    private boolean previewStarted = false;

    /**
     * Wall-clock millis of the last back press that showed the exit toast; -1 means there has been
     * none yet.
     */
    private long lastBackPressTime = -1L;

    /**
     * Cached from CameraPrefs. The orientation handler reads it on every sensor event, and
     * refreshRotationSetting reloads it after the settings screen returns.
     */
    private boolean rotationEnabled;

    /**
     * While true, the orientation handler still tracks the rotation band but requests no
     * orientation; set by lockOrientation and cleared by unlockOrientation.
     */
    private boolean orientationLocked = false;

    /**
     * At most one import or load task exists at a time: cancelTasks cancels and clears both before
     * either kind is started again.
     */
    @Nullable
    private ImportTask importTask;

    @Nullable
    private LoadTask loadTask;

    @Nullable
    public FocusMarkerLayout focusMarkerLayout;

    @Nullable
    private BillingHelper billingHelper;

    public CameraPreview cameraPreview;

    /**
     * Only the slow-network dialog is kept here, so dismissDialog can close it on entering state 1
     * or 6 or on retake.
     */
    private AlertDialog dialog;

    @Nullable
    private ResultFragment resultFragment;
    
    /**
     * Created on demand by showBottomSheet, so it stays null until the first time the sheet is
     * shown; callers check it before use.
     */
    BottomSheet bottomSheet;

    // 1: capturing, 2: detecting, 3: selecting on a captured image, 6: showing the result
    private int state = 1;
    
    /**
     * Changes only when switchDetector succeeds in onAutoModeToggled; while true, onStart leaves
     * the menu hidden and onResume disables the language control.
     */
    private boolean autoMode = false;
    
    /**
     * Makes the camera error dialog appear once per activity instance, while a crash report is
     * still sent for every error.
     */
    private boolean errorShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The install state decides three things below: the size reset, the new-version dialog and
        // the first-run tip.
        AppVersion.Info info = AppVersion.getInfo(this);

        if (info.state == AppVersion.State.FIRST_RUN || info.state == AppVersion.State.NEW_VERSION) {
            // These preferences are private to this activity. On first run or after an update the
            // four stored picture and preview dimensions are overwritten with -1.
            SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
            editor.putInt("pictureWidth", -1);
            editor.putInt("pictureHeight", -1);
            editor.putInt("previewWidth", -1);
            editor.putInt("previewHeight", -1);
            editor.apply();
        }

        // A recreated activity takes its state from the "state1" key written in
        // onSaveInstanceState, and the new-version dialog is only offered on a fresh launch.
        if (savedInstanceState != null)
            state = savedInstanceState.getInt("state1");
        else {
            state = 1;
            if (info.state == AppVersion.State.NEW_VERSION) {
                DensityUtils.showInfoDialog(this, getString(R.string.new_version),
                        getString(R.string.new_in_version), new NewVersionListener(this, info));
            }
        }

        rotationEnabled = CameraPrefs.isRotationEnabled(this);
        orientationListener = new OrientationHandler(this);
        // Set here, before the banner size is chosen below, because isLandscape reads this static
        // field.
        mOrientation = PermissionHelper.getDeviceRotation(this);

        detectorManager = new DetectorManagerImpl(this);
        
        previewStarted = false;

        menuController = new MenuController();

        PACKAGE_NAME = getPackageName();

        // A saved bundle means the activity is being recreated, so the first-run tutorial tip is
        // not shown again.
        boolean restoreState = savedInstanceState != null;
        boolean showTutorial = info.state == AppVersion.State.FIRST_RUN;

        setContentView(R.layout.activity_camera);
        
        previewContainer = (ViewGroup) findViewById(R.id.camera_preview);
        cameraMenu = (CustomCameraMenu) findViewById(R.id.cameraMenu);
        topLayout = findViewById(R.id.topLayout);

        // Must exist before showMenu and initCamera, which both reach into its region container
        // and selector.
        cameraLayoutController = new RegionController(this, this);

        if (!restoreState && showTutorial) {
            RegionController controller = cameraLayoutController;
            TipHelper.show(controller.regionContainer, controller.mActivity.getString(R.string.tip_camera), true);
        }

        cameraMenu.setListener(this);
        menuController.attach(cameraMenu);

        // Places the menu at translation 0 at once, without animation.
        showMenu(true);

        String IT_BANNER_UNIT_ID = getString(R.string.fb_ads_main_top_banner);
        AdSize adSize;
        // In portrait, density times 160 gives a dpi figure: 4.0 gives 640, which is at least 600,
        // so the 90-high banner is used; 3.0 gives 480, so the 50-high banner is used. Landscape
        // always gets 50.
        if (!isLandscape()) {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            if ((int) (metrics.density * 160.0F) >= 600) {
                adSize = AdSize.BANNER_HEIGHT_90;
            } else {
                adSize = AdSize.BANNER_HEIGHT_50;
            }
        } else {
            adSize = AdSize.BANNER_HEIGHT_50;
        }
        AdView fbBannerAdview = new AdView(this, IT_BANNER_UNIT_ID, adSize);
        ViewGroup fbAdContainer = (ViewGroup) findViewById(R.id.fbAdContainer);
        com.google.android.gms.ads.AdView googleBannerAdView = (com.google.android.gms.ads.AdView) findViewById(R.id.googleBannerAdView);
        adManager = new AdManagerImpl(this, fbBannerAdview, fbAdContainer, googleBannerAdView);
        adManager.loadAds();

        // Done on a fresh launch only: record the launch, create the billing helper and look in
        // the launching intent for a shared image.
        if (savedInstanceState == null) {
            SessionTracker.recordLaunch(this);

            billingHelper = new BillingHelper(this, getString(R.string.lk), this);
            Uri imageUri = null;
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                String type = intent.getType();
                if (Intent.ACTION_SEND.equals(action) && type != null) {
                    if (type.startsWith("image/")) {
                        Uri data = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                        imageUri = data != null ? data : null;
                    }
                }
            }

            // With no shared image the startup hint is posted after 1500 ms. With one, state
            // becomes -1, and since onStart only builds the camera in state 1, no preview is
            // started before the import.
            if (imageUri == null) {
                new Handler(Looper.myLooper()).postDelayed(new ShowStartupHint(this), 1500L);
            } else {
                state = -1;
            }

            // Posted after 800 ms in both cases; the runnable receives null when no image was
            // shared.
            new Handler(Looper.myLooper()).postDelayed(new ProcessLaunchIntent(this, imageUri), 800L);
        }
    }

    /**
     * Builds the preview view, maps the display rotation to degrees for the camera controller,
     * picks the detector from preferences, starts the camera and puts the focus overlay on top. A
     * shared preview container is cleared first, so it never holds more than one preview.
     */
    private void initCamera() {
        // deal with camera
        cameraPreview = new CameraPreview(this, this);
        previewContainer.removeAllViews();
        previewContainer.addView(cameraPreview);

        int rotation = getDisplayRotation();
        mOrientation = PermissionHelper.getDeviceRotation(this);

        int camDeg;
        // Maps Surface rotation constants to degrees; for example ROTATION_270 gives 270, and any
        // unknown value falls back to 0.
        switch (rotation) {
            case Surface.ROTATION_90:
                camDeg = 90;
                break;
            case Surface.ROTATION_180:
                camDeg = 180;
                break;
            case Surface.ROTATION_270:
                camDeg = 270;
                break;
            case Surface.ROTATION_0:
            default:
                camDeg = 0;
                break;
        }

        cameraController = new CameraControllerImpl(this, cameraPreview, cameraLayoutController.regionContainer, camDeg, this);
        // Frames from the camera are routed to the region controller through this listener.
        cameraController.setFrameListener(new FrameListener(cameraLayoutController));
        // Set before start(), so a later onStart restarts this controller instead of building a
        // second one.
        previewStarted = true;

        detectorManager.setDetector(CameraPrefs.getDetectorPref(this));

        cameraController.start();

        // deal with focus layout
        focusMarkerLayout = new FocusMarkerLayout(this);
        // Added after the preview, so the overlay draws above it and receives touches first; its
        // touch listener forwards to onTouch.
        previewContainer.addView(focusMarkerLayout);

        focusMarkerLayout.setOnTouchListener(new ViewTouchListener(this));

        // No recursion: cameraController is already set here, so setState(1) skips its own
        // initCamera call.
        if (state != 1) setState(1);
    }

    @Override
    public final void onSizeChanged(int previewWidth, int previewHeight) {
        // Padding is derived from the preview size. It is applied to the preview container and
        // copied into the controller's padding array in left, top, right, bottom order before the
        // layout is refreshed.
        int[] padding = DensityUtils.computePadding(this, previewWidth, previewHeight);
        int paddingX = padding[0], paddingY = padding[1];
        previewContainer.setPadding(paddingX, paddingY, paddingX, paddingY);

        RegionController controller = cameraLayoutController;
        controller.padding[0] = paddingX;
        controller.padding[1] = paddingY;
        controller.padding[2] = paddingX;
        controller.padding[3] = paddingY;
        controller.refreshLayout();

        // bounds of the camera menu
        int menuHeight = cameraMenu.getMenuHeight();
        // The menu's no-go area is a strip of the menu's height: on the right edge in landscape,
        // on the bottom edge in portrait. For example, in portrait with a 1080x1920 screen, menu
        // 300 and bottom padding 60, the rectangle is (0, 1560, 1080, 1860).
        Point screenSize = DensityUtils.getScreenSize(controller.mActivity);
        controller.menuBounds = new Rect();
        if (isLandscape()) {
            controller.menuBounds.top = 0;
            controller.menuBounds.bottom = screenSize.y;
            controller.menuBounds.left = screenSize.x - menuHeight - controller.regionContainer.getPaddingRight();
            controller.menuBounds.right = screenSize.x - controller.regionContainer.getPaddingRight();
        } else {
            controller.menuBounds.top = screenSize.y - menuHeight - controller.regionContainer.getPaddingBottom();
            controller.menuBounds.right = screenSize.x;
            controller.menuBounds.left = 0;
            controller.menuBounds.bottom = screenSize.y - controller.regionContainer.getPaddingBottom();
        }
        controller.regionSelector.setMenuBounds(controller.menuBounds);

        // bounds of the sub menu
        controller.subMenuBounds = new Rect();
        Point subMenuScreenSize = DensityUtils.getScreenSize(controller.mActivity);
        int margin = (int) DensityUtils.dpToPx(10.0F, controller.mActivity);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((ViewGroup) controller.mActivity.findViewById(R.id.camera_sub_menu_portrait))
                .getLayoutParams();
        if (isLandscape()) {
            controller.subMenuBounds.left = layoutParams.getMarginStart() - controller.regionContainer.getPaddingLeft() - margin;
            controller.subMenuBounds.right = subMenuScreenSize.x - layoutParams.getMarginEnd() - controller.regionContainer.getPaddingRight() + margin;
            // The bottom is first set above the bottom margin only so the top can be computed from
            // it, then it is moved to the full screen height.
            controller.subMenuBounds.bottom = subMenuScreenSize.y - layoutParams.bottomMargin;
            controller.subMenuBounds.top = controller.subMenuBounds.bottom - layoutParams.height - margin;
            controller.subMenuBounds.bottom = subMenuScreenSize.y;
            return;
        }
        controller.subMenuBounds.top = subMenuScreenSize.y - layoutParams.bottomMargin - layoutParams.height - margin - controller.regionContainer.getPaddingBottom();
        controller.subMenuBounds.right = subMenuScreenSize.x;
        controller.subMenuBounds.left = 0;
        controller.subMenuBounds.bottom = subMenuScreenSize.y;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The sensor listener is stopped whenever the activity is not in the foreground; onResume
        // restarts it only if rotation is enabled.
        orientationListener.disable();
        adManager.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (rotationEnabled) orientationListener.enable();
        adManager.resume();

        // Language choice is offered only in manual mode and once the detector reports ready.
        cameraMenu.setLanguageEnabled(!autoMode && detectorManager.isDetectorReady());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The camera is only touched in the capturing state, so a stop/start cycle during
        // selection or while showing a result leaves it released.
        if (state == 1) {
            if (!autoMode) showMenu(true);

            if (!previewStarted) initCamera();
            else {
                if (cameraController != null) cameraController.start();
            }
        }

        if (cameraMenu != null && cameraMenu.rotating) cameraMenu.startRotation();

        // Resumes a region drag that onStop interrupted, then clears the flag so it happens only
        // once.
        if (cameraLayoutController.resumeSelectPending) {
            cameraLayoutController.regionSelector.beginDrag();
            cameraLayoutController.resumeSelectPending = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // A drag in progress while the hint is shown is ended here and flagged, so onStart can
        // begin it again.
        if (cameraLayoutController.regionSelector.hintShown) {
            cameraLayoutController.regionSelector.endDrag();
            cameraLayoutController.resumeSelectPending = true;
        }
        
        if (cameraController != null) cameraController.stop();
        if (cameraMenu != null) cameraMenu.stopRotation(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Running tasks are cancelled and the shared history cleared before the heavier teardown
        // below.
        cancelTasks();

        HistoryManager.getInstance().clear();

        if (billingHelper != null) {
            billingHelper.release();
            billingHelper = null;
        }

        // Ads, detector, camera and region controller are torn down in that order. An exception
        // stops the remaining steps and is sent as a crash report.
        try {
            adManager.destroy();
            if (detectorManager != null) {
                detectorManager.destroy();
                detectorManager = null;
            }

            if (cameraController != null) {
                cameraController.destroy();
                cameraController = null;
                previewStarted = false;
            }

            cameraLayoutController.destroy();
            cameraLayoutController = null;
        } catch (Exception e) {
            FirebaseCrash.report(e);
        }
    }

    @Override
    protected final boolean isHomeEnabled() {
        return false;
    }

    @Override
    public final void onPurchaseFailed() {
        // Acts only when billing is initialised and the item is still not owned: ads are reloaded
        // and the cancelled dialog is shown.
        if (billingHelper != null && billingHelper.isInitialized()) {
            boolean success = BillingUtils.isPurchased(billingHelper);
            if (!success) {
                adManager.loadAds();
                DensityUtils.showInfoDialog(this, getString(R.string.error_purchase_cancelled_title),
                        getString(R.string.error_purchase_cancelled), CancelledListener.INSTANCE);
            }
        }
    }

    @Override
    public final void onDetectorLoadError() {
        // Offers two ways out when the detector cannot load: use the remote server, or exit the
        // app.
        DensityUtils.showOptionDialog(this, getString(R.string.detector_load_error_title),
                getString(R.string.detector_load_error_message),
                getString(R.string.detector_use_remote_server),
                getString(R.string.exit),
                new UseRemoteServerListener(this),
                new ExitAppListener(this));
    }

    @Override
    public final void onNetworkSlow() {
        // Asks only while the region hint is shown and NetworkUtils judges the network slow. The
        // dialog is stored so setState can dismiss it later.
        if (cameraLayoutController.regionSelector.hintShown && NetworkUtils.isSlowNetwork(this)) {
            dialog = DensityUtils.showOptionDialog(this, getString(R.string.network_problem_slow_title),
                    getString(R.string.network_problem_slow_message), getString(R.string.network_problem_ok),
                    getString(R.string.network_problem_wait), new NetworkSlowListener(this), null);
        }
    }

    @Override
    public final void onTouch(MotionEvent event) {
        // The controller hears about every touch first; the event is then forwarded to the focus
        // overlay.
        if (cameraController != null) cameraController.onUserTouch();

        if (focusMarkerLayout != null) focusMarkerLayout.dispatchTouchEvent(event);
    }

    @Override
    public final void onTouchReleased() {
        // The end of a touch locks the menu and undoes any hiding that the region caused.
        menuController.setMenuLocked(true);
        resetRegionStates();
    }

    @Override
    public final void onRegionChanged(Rect well) {
        handleRegionChange(well);
    }

    @Override
    public final void onRegionDragStart() {
        if (bottomSheet != null) bottomSheet.onDragStart();
    }

    @Override
    public final void onRegionDragEnd() {
        if (bottomSheet != null) bottomSheet.onDragEnd();
    }

    @Override
    public final void onRegionEnter() {
        menuController.setMenuLocked(false);
    }

    /**
     * True while the region sits inside the controller's bounds check, which hides the state's
     * panel; handleRegionChange sets it and onRegionLeft clears it.
     */
    private boolean regionActive = false;

    /**
     * True while handleRegionChange has faded the top layout out; showTopLayout clears it.
     */
    private boolean topLayoutHidden = false;

    @Override
    public final void onResultShown() {
        setState(6);
    }

    @Override
    public final void onRegionUpdated(@Nullable Rect rect) {
        if (rect != null) {
            handleRegionChange(rect);
            return;
        }
        resetRegionStates();
    }

    /**
     * Reacts only to transitions. When the region enters the bounds, the panel for the current
     * state goes away: the bottom sheet in state 3, the menu in state 1, or in state 6 the result
     * tab slides down by its own height over 500 ms. Leaving the bounds calls onRegionLeft, which
     * reverses it.
     */
    private void handleRegionChange(@NonNull Rect well) {
        try {
            boolean landscape = isLandscape();

            if (!regionActive) {
                if (cameraLayoutController.isRegionInBounds(well, landscape)) {
                    regionActive = true;

                    if (state == 3) {
                        hideBottomSheet();
                    } else if (state == 1) {
                        hideMenuView(false);
                    } else if (state == 6 && resultFragment != null) {
                        ResultFragment fragment = resultFragment;
                        fragment.bottomTab.animate().translationY(fragment.bottomTab.getHeight()).setDuration(500L)
                                .setInterpolator(ResultFragment.SLIDE_INTERPOLATOR).start();
                    }
                }
            } else /* regionActive */ {
                if (!cameraLayoutController.isRegionInBounds(well, landscape)) {
                    onRegionLeft();
                }
            }

            // In portrait only, the top layout fades out once the region is clear of the banner
            // height and fades back in when it is not.
            if (!landscape) {
                if (!topLayoutHidden) {
                    if (cameraLayoutController.isRegionClearOfBanner(well, getBannerHeight())) {
                        topLayoutHidden = true;
                        ViewAnimations.fadeOut(topLayout);
                    }
                } else {
                    if (!cameraLayoutController.isRegionClearOfBanner(well, getBannerHeight())) {
                        showTopLayout();
                    }
                }
            }
        } catch (Exception e) {}
    }

    /**
     * Restores only what was hidden, so it does nothing when neither flag is set.
     */
    private void resetRegionStates() {
        if (regionActive) onRegionLeft();

        if (topLayoutHidden) showTopLayout();

    }

    /**
     * Delegates to the ad manager; it is used for layout offsets and the banner check.
     */
    public final int getBannerHeight() {
        return adManager.getBannerHeight();
    }

    /**
     * With rotation off, orientation goes back to the system; the listener may stay enabled, but
     * it ignores events because it checks rotationEnabled.
     */
    private void refreshRotationSetting() {
        rotationEnabled = CameraPrefs.isRotationEnabled(this);
        if (!rotationEnabled) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            orientationListener.enable();
        }
    }

    @Override
    public final void onOpenFileRequested() {
        // Opens the app's system settings page.
        PermissionHelper.openAppSettings(this, null);
    }

    @Override
    public final void onOpenFilePicked() {
        // Below API 23 storage access is granted at install. Otherwise PermissionHelper checks it
        // with request code 43, and the photo/PDF chooser is shown only once the permission is
        // held.
        boolean hasPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                PermissionHelper.hasPermission(this, 43,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
        if (hasPermission) {
            DensityUtils.showChoiceDialog(this, R.string.open_file, new String[]{getString(R.string.photo),
                    getString(R.string.pdf)}, new OpenFileChooserListener(this));
        }
    }

    @Override
    public final void onAutoModeToggled(boolean autoModeSwitchOn) {
        // Switching off resets the menu switch before the detector change is attempted.
        if (!autoModeSwitchOn) cameraMenu.resetModeSwitch();

        if (cameraController != null) {
            // autoMode changes only on success. Auto commits the region, disables selection, hides
            // the menu and locks orientation; manual unlocks orientation and animates the menu
            // back.
            boolean success = cameraController.switchDetector(autoModeSwitchOn ?
                    DetectorType.Mode.AUTO : DetectorType.Mode.MANUAL);

            if (success) {
                autoMode = autoModeSwitchOn;
                cameraLayoutController.regionSelector.commitRegion();
                cameraLayoutController.setSelectEnabled(!autoModeSwitchOn);
                if (autoModeSwitchOn) {
                    hideMenuView(false);
                    lockOrientation();
                } else {
                    unlockOrientation();
                    showMenu(false);
                }
                Toast.makeText(this,
                        autoModeSwitchOn ? R.string.mode_auto_on : R.string.mode_auto_off,
                        Toast.LENGTH_SHORT).show();
            } else {
                // On failure the mode stays as it was and the switch is reset to match.
                DensityUtils.showInfoDialog(this, getString(R.string.detector_load_error_title),
                        getString(R.string.detector_load_error_message),
                        DetectorErrorListener.INSTANCE);
                cameraMenu.resetModeSwitch();
            }
        }
    }

    @Override
    public final void onRotationChanged() {
        // Reloads the rotation preference and enables or releases orientation control to match.
        refreshRotationSetting();
    }

    @Override
    public final void onResumeAutoFocus() {
        // Ignored while no camera controller exists.
        if (cameraController != null) cameraController.resumeAutoFocus();
    }

    @Override
    public final void onSelectionToggle(boolean selectionModeOn) {
        RegionController controller = cameraLayoutController;
        // Turning selection off commits a region only if one exists.
        if (!selectionModeOn) {
            if (controller.regionSelector.hasRegion()) {
                controller.regionSelector.commitRegion();
            }
        } else {
            RegionSelector regionSelector = controller.regionSelector;
            // Turning selection on restores a copy of the saved bounds, so later edits leave the
            // saved rectangle unchanged, or else a copy of the default region. The change is then
            // animated.
            if (regionSelector.regionModel != null) {
                // restore the saved region, or fall back to the default one
                if (regionSelector.regionModel.savedBounds != null) {
                    RegionModel model = regionSelector.regionModel;
                    model.bounds = new Rect(model.savedBounds);
                    model.changed = true;
                } else {
                    regionSelector.regionModel.setBounds(new Rect(RegionSelector.DEFAULT_REGION));
                }
                Rect fullRect = new Rect(0, 0, regionSelector.getWidth(), regionSelector.getHeight());
                // Any running zoom is cancelled and replaced by one from the full selector area to
                // the region bounds. Nothing animates if the animator has no target view.
                if (regionSelector.animator != null && regionSelector.regionModel != null) {
                    RegionAnimator animator = regionSelector.animator;
                    Rect bounds = regionSelector.regionModel.bounds;
                    if (animator.targetView != null) {
                        if (animator.animation != null) {
                            animator.animation.cancel();
                            animator.animation = null;
                        }
                        animator.animation = new RegionAnimator.ZoomAnimation(fullRect, bounds,
                                new ZoomUpdateListener(animator), new ZoomEndListener(animator));
                        animator.animating = true;
                        animator.animation.start();
                    }
                }
            }
        }
    }

    @Override
    public final void onCaptureRequested() {
        // Only meaningful while selecting on a captured image. A missing frame or any failure
        // while handing it to the detector returns to state 1.
        if (state == 3) {
            PreviewFrame previewFrame = cameraLayoutController.getPreviewFrame();
            if (previewFrame != null) {
                try {
                    // The detector is re-read from preferences before each frame is applied, so a
                    // changed setting takes effect on the next capture.
                    detectorManager.setDetector(CameraPrefs.getDetectorPref(this));
                    detectorManager.applyFrame(previewFrame);

                    setState(2);
                    return;
                } catch (Exception e) {}
            }

            setState(1);
        }
    }

    @Override
    public final void onCaptureCancelled() {
        // Cancelling a capture always goes back to the live preview.
        setState(1);
    }

    @Override
    public final void onSelectionModeChanged(boolean on) {
        // Same path as the menu's selection toggle.
        onSelectionToggle(on);
    }

    @Override
    public final void onRegionAdjusted() {
        RegionSelector regionSelector = cameraLayoutController.regionSelector;
        // Animates from the previous region to the current bounds within the full selector area,
        // but only when a non-empty previous region exists.
        if (regionSelector.animator != null && regionSelector.regionModel != null && regionSelector.previousRegion != null
                && !regionSelector.isEmptyRegion(regionSelector.previousRegion)) {
            regionSelector.animator.animate(regionSelector.previousRegion,
                    new Rect(0, 0, regionSelector.getWidth(), regionSelector.getHeight()), regionSelector.regionModel.bounds);
        }
    }

    @Override
    public final void onRetake() {
        // Closes any stored dialog, disables the region and resets detection, without changing the
        // state.
        dismissDialog();
        cameraLayoutController.setRegionEnabled(false);
        detectorManager.resetDetection();
    }

    @Override
    public final void onImageCaptured(Bitmap bitmap) {
        // Used only in state 3; the current orientation is recorded in the session before the
        // bitmap reaches the region controller.
        if (state == 3) {
            ScanSession.getInstance().orientation = mOrientation;
            cameraLayoutController.setCapturedImage(bitmap);
        }
    }

    @Override
    public final void onCaptureError() {
        Toast.makeText(this, getString(R.string.capture_error), Toast.LENGTH_SHORT).show();
        // A capture error shows a toast and returns to the live preview.
        setState(1);
    }

    @Override
    public final void onCaptureStarted() {
        setState(3);
    }

    @Override
    public final void onCameraReady() {
        // Capture is enabled only once the camera reports ready; setState(1) enables it as well.
        cameraMenu.captureEnabled = true;
    }

    @Override
    public final void onCameraError(String errorCode) {
        // The dialog appears once per activity instance, but every error is reported with its
        // code.
        if (!errorShown) {
            errorShown = true;
            DensityUtils.showInfoDialog(this, getString(R.string.error), getString(R.string.error_camera),
                    new ErrorDismissListener(this));
        }
        FirebaseCrash.report(new CameraException(errorCode));
    }

    @Override
    public final void onDetectionResult(int status) {
        // Status 2 means no text, 3 out of memory and 4 a processing error; any other status is
        // judged against the resolved detector type.
        if (status == 2) {
            onNoTextFound();
        } else if (status == 3) {
            clearCaptureState();
            DensityUtils.showToastMessage(R.string.error_out_of_memory);
        } else if (status == 4) {
            clearCaptureState();
            DensityUtils.showToastMessage(R.string.error_while_processing);
        } else {
            int detector = detectorManager.resolveDetector(CameraPrefs.getDetectorPref(this));
            // For type 2 with a ready detector, status 0 switches to the auto detector. Status 1
            // shows the choice dialog unless the "notified today" preference is already set, in
            // which case it switches to auto with a longer toast.
            if (detector == 2 && detectorManager.isDetectorReady()) {
                if (status == 0) {
                    useAutoDetector();
                    Toast.makeText(this, getString(R.string.detector_changed_message), Toast.LENGTH_SHORT).show();
                } else if (status == 1) {
                    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
                    boolean notified = sharedPref.getBoolean(App.getInstance().getString(R.string.pref_key_notified_today_exceed), false);
                    if (!notified)
                        showRemoteDetectorDialog();
                    else {
                        useAutoDetector();
                        Toast.makeText(this, getString(R.string.detector_changed_remote_exceed_message), Toast.LENGTH_LONG).show();
                    }
                }
            } else if (detector == 1 && detectorManager.isDetectorReady()) {
                if (status == 0) {
                    DensityUtils.showOptionDialog(this, getString(R.string.network_problem),
                            getString(R.string.network_problem_message),
                            getString(R.string.network_problem_ok),
                            getString(R.string.network_problem_go_setting),
                            new OpenSettingsListener(this), new NetworkDismissListener(this));
                } else if (status == 1) {
                    showRemoteDetectorDialog();
                }
            } else {
                // Reached when the detector is not ready or the type is neither 1 nor 2.
                onNoTextFound();
            }
        }
    }

    @Override
    public final void onNoTextFound() {
        // Clears the drag, detection and history before offering either the settings screen or
        // cancel.
        clearCaptureState();
        DensityUtils.showOptionDialog(this, getString(R.string.no_text_found),
                getString(R.string.no_text_found_message),
                getString(R.string.go_setting),
                getString(R.string.cancel),
                new GoSettingListener(this),
                new NoTextDismissListener(this));
    }

    @Override
    public void onBackPressed() {
        // A running detection is cancelled and the orientation unlocked before the press is routed
        // anywhere.
        if (detectorManager != null) detectorManager.cancelDetection();

        unlockOrientation();

        // In state 6 with the result fragment attached, the press is handed to the result tab's
        // back button. It is consumed even when that button is missing.
        if (state == 6) {
            if (resultFragment != null && resultFragment.isAdded()) {
                ResultFragment fragment = resultFragment;
                if (fragment.bottomTab != null) {
                    ResultBottomTab bottomTab = fragment.bottomTab;
                    if (bottomTab.backButton != null) {
                        bottomTab.backButton.performClick();
                    }
                }
                return;
            }
        }

        RegionSelector regionSelector = cameraLayoutController.regionSelector;
        boolean handled;
        // An existing region takes the press: it is committed and nothing else happens.
        if (regionSelector.hasRegion()) {
            regionSelector.commitRegion();
            handled = true;
        } else {
            if (!regionSelector.hintShown) {
                boolean selecting = regionSelector.selecting;
            }
            handled = false;
        }
        if (!handled) {
            // While selecting on a captured image, back returns to the live preview.
            if (state == 3) {
                setState(1);
                return;
            }

            // Double press to exit: a press at 10000 ms shows the toast, and one at 11500 ms (1500
            // ≤ 2000) ends the process. A press at 12500 ms would instead show the toast again and
            // restart the window.
            long now = System.currentTimeMillis();
            if (now - lastBackPressTime > BACK_PRESS_INTERVAL) {
                lastBackPressTime = now;
                Toast.makeText(this, getString(R.string.press_back_exit), Toast.LENGTH_SHORT).show();
            } else {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Read back under the same key in onCreate.
        outState.putInt("state1", state);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 12:
                // Request code 12 re-reads the detector and rotation preferences.
                detectorManager.setDetector(CameraPrefs.getDetectorPref(this));
                refreshRotationSetting();
                break;

            case 100:
                // Request code 100 imports the picked image Uri; a cancelled pick or missing data
                // changes nothing.
                if (resultCode != RESULT_OK || data == null) return;
                Uri imageUri = data.getData();
                if (imageUri != null) {
                    importImage(imageUri);
                }
                break;

            case 15:
                if (resultCode == RESULT_OK && data != null) {
                    // Request code 15 returns a history item. Its result is saved to history with
                    // the item's id, and its file is loaded with a loading indicator. Any missing
                    // piece or exception returns to state 1, except a null converted result, which
                    // just returns.
                    final HistoryItem item = data.getParcelableExtra("history");
                    if (item != null) {

                        ScanResult result = item.toScanResult();
                        if (result == null) return;

                        try {
                            result.historyId = item.id;
                            HistoryManager.getInstance().save(result);
                            // Cancelled before the new load, so only one task runs.
                            cancelTasks();
                            DensityUtils.showLoading(this);
                            loadTask = new LoadTask(new File(item.filePath));
                            loadTask.execute(new ImportLoadSuccess(this), new ImportLoadError(this, item));
                        } catch (Exception e) {
                            setState(1);
                        }

                    } else setState(1);
                } else setState(1);
                break;

            case 101:
                if (resultCode == RESULT_OK && data != null) {
                    // Request code 101 opens the viewer with the returned file path.
                    String path = data.getStringExtra("result_file_path");
                    PdfViewerActivity.start(this, path);
                }
                break;

            case 102:
                if (resultCode == RESULT_OK && data != null) {
                    // Request code 102 reopens a PDF at the returned page and scale, defaulting to
                    // page 0 and scale 1.0; an empty path is ignored.
                    String path = data.getStringExtra("file");
                    int page = data.getIntExtra("page", 0);
                    float scale = data.getFloatExtra("scale", 1.0f);
                    if (!TextUtils.isEmpty(path)) {
                        PdfOpener.openPdf(this, new File(path), page, scale,
                                new PdfResultListener(this), PdfErrorHandler.INSTANCE);
                    }
                }
                break;

            case 44:
                // Request code 44 retries the open-file flow, which checks the permission again.
                onOpenFilePicked();
                break;

            default:
                break;
        }

    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The helper sorts results into granted and rejected listeners before the base class sees
        // them.
        PermissionHelper.handlePermissionResult(this, requestCode, permissions, grantResults,
                new PermissionResultListener(this), PermissionRejectListener.INSTANCE);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // orientation methods

    private void lockOrientation() {
        // Pins the orientation the display has now: ROTATION_90 gives LANDSCAPE, 180
        // REVERSE_PORTRAIT, 270 REVERSE_LANDSCAPE, and anything else PORTRAIT.
        orientationLocked = true;
        int rot = getDisplayRotation();
        switch (rot) {
            case Surface.ROTATION_90:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case Surface.ROTATION_180:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                break;
            case Surface.ROTATION_270:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                break;
            case Surface.ROTATION_0:
            default:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
        }
    }

    private void unlockOrientation() {
        orientationLocked = false;
        // With rotation on, the requested orientation is left as it is until the listener's next
        // reading.
        if (!rotationEnabled) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            // 0 matches none of the handler's rotation codes, so the next reading in any band
            // counts as a change and is requested.
            orientationListener.rotation = 0;
        }
    }

    /**
     * Built in onCreate, enabled in onResume only when rotation is on, and disabled in onPause.
     */
    private OrientationHandler orientationListener;

    public final void setState(int newState) {
        // The new value is stored before the switch, so code reached from inside it already sees
        // the new state.
        state = newState;
        switch (newState) {
            case 1:
                // Builds the camera if it is missing. initCamera's own setState(1) call is skipped
                // because the state is already 1; the line after it sets 1 again.
                if (cameraController == null) {
                    // the camera is created first, then the capturing state is applied
                    initCamera();
                    state = 1;
                }

                cameraController.prepareCamera();
                // The menu snaps into place while the preview is not yet running, and slides in
                // otherwise.
                if (!cameraController.isPreviewing()) {
                    showMenu(true);
                } else {
                    showMenu(false);
                }
                cameraController.start();

                cameraMenu.captureEnabled = true;

                detectorManager.resetDetection();
                hideBottomSheet();
                unlockOrientation();

                RegionController controller = cameraLayoutController;
                // Colour 0 makes the container transparent again after the dark backdrop used for
                // captured images; the selector is shown and reset.
                controller.regionContainer.setBackgroundColor(0);
                controller.regionSelector.setVisibility(View.VISIBLE);
                controller.regionSelector.reset();
                controller.refreshLayout();

                if (resultFragment != null) {
                    if (resultFragment.isAdded() && !isDestroyed()) try {
                        // Allowing state loss lets the removal go through even after the instance
                        // state was saved.
                        getSupportFragmentManager().beginTransaction().remove(resultFragment).commitAllowingStateLoss();
                    } catch (Exception ignore) {}
                }
                resultFragment = null;
                dismissDialog();
                break;

            case 3:
                // Entering selection releases the camera, locks orientation and brings up the
                // bottom sheet.
                hideMenu(true);
                break;

            case 2:
                // Entering detection freezes the region: the drag begins and further selection is
                // disabled.
                if (bottomSheet != null) bottomSheet.prepareForCapture();
                cameraLayoutController.regionSelector.beginDrag();
                cameraLayoutController.regionSelector.setSelectEnabled(false);
                break;

            case 6:
                dismissDialog();
                hideBottomSheet();
                hideMenuView(false);

                int id = R.id.resultContainer;
                String tag = "result";
                // A fresh result fragment is added on each entry into state 6 and registered with
                // the selector for result interaction. Other state values, such as -1, are only
                // stored.
                resultFragment = new ResultFragment();

                if (!isDestroyed()) try {
                    getSupportFragmentManager().beginTransaction().add(id, resultFragment, tag).commitAllowingStateLoss();
                } catch (Exception ignore) {}

                cameraLayoutController.regionSelector.setResultInteractionListener(resultFragment);
                
                break;

            default:
                break;
        }
    }

    public final void hideMenu(boolean showSheet) {
        // The preview is stopped and the camera released before the orientation is locked and the
        // panels change.
        if (cameraController != null) {
            cameraController.stopPreview();
            cameraController.releaseCamera();
        }

        lockOrientation();

        if (showSheet) showBottomSheet();
        hideMenuView(false);
    }

    public final void hideMenuView(boolean immediate) {
        CustomCameraMenu menu = cameraMenu;
        // Portrait slides the menu down by the menu layout's height and landscape slides it right
        // by its width; immediate sets the translation without the 500 ms animation.
        if (!isLandscape()) {
            if (immediate) {
                menu.setTranslationY(menu.menuLayout.getHeight());
            } else {
                menu.animate().translationY(menu.menuLayout.getHeight()).setDuration(500L).setInterpolator(menu.slideInterpolator).start();
            }
        } else if (immediate) {
            menu.setTranslationX(menu.menuLayout.getWidth());
        } else {
            menu.animate().translationX(menu.menuLayout.getWidth()).setDuration(500L).setInterpolator(menu.slideInterpolator).start();
        }
        // Menu rotation stops along with the hide, and the region layout is hidden.
        menu.stopRotation(false);
        cameraLayoutController.setLayoutVisible(false);
    }

    public final void importImage(Uri uri) {
        // Any earlier import or load is cancelled first; the listeners deliver the bitmap or the
        // failure back to this activity.
        cancelTasks();
        DensityUtils.showLoading(this);
        importTask = new ImportTask(this, uri);
        importTask.execute(new ImportSuccessListener(this), new ImportErrorListener(this));
    }

    public final void showCapturedImage(Bitmap bitmap, boolean selected) {
        if (bitmap != null) {
            int bannerHeight = getBannerHeight();
            cameraLayoutController.regionSelector.reset();
            cameraLayoutController.setCapturedImage(bitmap);

            // fit the image into the container below the banner, centered
            ViewGroup container = cameraLayoutController.regionContainer;
            // Fits the image below the banner and centres it. For a 1080x1920 container, a 150
            // banner and a 4000x3000 bitmap: height 1770, ratio 1.333 > 0.610, fitHeight 810,
            // vertical padding 480, top 630, giving padding (0, 630, 0, 480).
            if (bitmap != null && container != null) {
                int width = container.getWidth();
                int height = container.getHeight() - bannerHeight;
                float imageRatio = (float) bitmap.getWidth() / bitmap.getHeight();
                float containerWidth = width;
                float containerHeight = height;
                int fitHeight;
                int fitWidth;
                if (imageRatio > containerWidth / containerHeight) {
                    fitHeight = (int) (containerWidth / imageRatio);
                    fitWidth = width;
                } else {
                    fitWidth = (int) (containerHeight * imageRatio);
                    fitHeight = height;
                }
                int paddingHorizontal;
                int paddingVertical;
                if (fitWidth != width) {
                    paddingHorizontal = (width - fitWidth) / 2;
                    paddingVertical = 0;
                } else if (fitHeight != height) {
                    paddingVertical = (height - fitHeight) / 2;
                    paddingHorizontal = 0;
                } else {
                    paddingVertical = 0;
                    paddingHorizontal = 0;
                }
                int paddingTop = bannerHeight + paddingVertical;
                // Padding is reset only when the left or top value differs, to avoid a needless
                // relayout.
                if (paddingHorizontal != container.getPaddingLeft() || paddingTop != container.getPaddingTop()) {
                    container.setPadding(paddingHorizontal, paddingTop, paddingHorizontal, paddingVertical);
                }
            }
            RegionController controller = cameraLayoutController;
            controller.regionContainer.setBackgroundColor(controller.mActivity.getResources().getColor(R.color.colorPrimaryDark));
            ScanSession.getInstance().orientation = mOrientation;
            ScanSession.getInstance().imageReady = true;

            // A preselected image skips manual selection: its frame goes into the session and the
            // follow-up runs 200 ms later. Otherwise the state becomes 3.
            if (selected) {
                cameraLayoutController.setSelectEnabled(false);
                ScanSession.getInstance().previewFrame = cameraLayoutController.getPreviewFrame();

                new Handler().postDelayed(new PostShowRunnable(this), 200L);
            } else {
                setState(3);
            }
        } else {
            // A null bitmap takes the failure path: loading hidden, toast shown, state 1.
            onImageLoadFailed();
        }
    }

    public final void onImageLoadFailed() {
        DensityUtils.hideLoading();
        Toast.makeText(CameraActivity.this, getString(R.string.error_load_image), Toast.LENGTH_SHORT).show();
        setState(1);
    }

    private void showRemoteDetectorDialog() {

        try {
            // Each of the four choices gets its own listener bound to this activity; if the dialog
            // cannot be shown, the capture state is cleared and the preview returns.
            ChoiceDialog dialog = new ChoiceDialog();
            dialog.onPhotoSelected = new PhotoSelectedListener(this);
            dialog.onPdfSelected = new PdfSelectedListener(this);
            dialog.onScanSelected = new ScanSelectedListener(this);
            dialog.onCancelled = new ChoiceCancelListener(this);
            dialog.show(getSupportFragmentManager(), null);
        } catch (Exception e) {
            resetToPreview();
        }
    }

    public final void resetToPreview() {
        clearCaptureState();
        setState(1);
    }

    public final void useAutoDetector() {
        // Type 0 is set at once and the auto value is saved, so later getDetectorPref calls return
        // it too.
        detectorManager.setDetectorType(0);
        CameraPrefs.savePreference(this, getString(R.string.pref_values_detector_auto));
    }

    public final void clearCaptureState() {
        // Ends the drag, resets detection and empties the shared history.
        cameraLayoutController.regionSelector.endDrag();
        detectorManager.resetDetection();
        HistoryManager.getInstance().clear();
    }

    private void showMenu(boolean immediate) {
        CustomCameraMenu menu = cameraMenu;
        // Undoes hideMenuView by bringing the translation back to 0, and resumes the menu rotation
        // if it is flagged.
        if (!isLandscape()) {
            if (immediate) {
                menu.setTranslationY(0.0F);
            } else {
                menu.animate().translationY(0.0F).setDuration(500L).setInterpolator(menu.slideInterpolator).start();
            }
        } else if (immediate) {
            menu.setTranslationX(0.0F);
        } else {
            menu.animate().translationX(0.0F).setDuration(500L).setInterpolator(menu.slideInterpolator).start();
        }
        if (menu.rotating) {
            menu.startRotation();
        }
        cameraLayoutController.setLayoutVisible(true);
    }

    private void showBottomSheet() {
        // Built on first use with the menu controller; onShowRequested runs before show with the
        // current orientation.
        if (bottomSheet == null)
            bottomSheet = new BottomSheetImpl(this, menuController, this);

        bottomSheet.onShowRequested();
        bottomSheet.show(mOrientation);
    }

    private void hideBottomSheet() {
        if (bottomSheet != null) {
            bottomSheet.hide(mOrientation);
        }
    }

    private void onRegionLeft() {
        // Reverses handleRegionChange's entry step for the current state: the sheet, the menu or
        // the previous result comes back.
        regionActive = false;

        if (state == 3) {
            showBottomSheet();
        } else if (state == 1) {
            showMenu(false);
        } else if (state == 6) {
            if (resultFragment != null) resultFragment.showPreviousResult();
        }
    }

    private void showTopLayout() {
        topLayoutHidden = false;
        ViewAnimations.fadeIn(topLayout);
    }

    // utils

    public static final void showPdfLoadError() {
        // Static, so it can be called without an activity reference; it shows the PDF load error
        // toast.
        DensityUtils.showToastMessage(R.string.error_load_pdf);
    }

    private void dismissDialog() {
        // Only the stored slow-network dialog is affected, and only if it is showing.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    private void cancelTasks() {
        // Each task is cancelled and its field cleared, so a later call finds nothing to cancel.
        if (importTask != null) {
            importTask.cancel();
            importTask = null;
        }

        if (loadTask != null) {
            loadTask.cancel();
            loadTask = null;
        }
    }

    public static boolean isLandscape() {
        // Based on the static mOrientation rather than the current configuration; reverse
        // landscape counts as landscape.
        return mOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                || mOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    private int getDisplayRotation() {
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);

        // Falls back to ROTATION_0 when no window manager is available.
        return wm != null ? wm.getDefaultDisplay().getRotation() : Surface.ROTATION_0;
    }

    /**
     * Holds the camera preview and the focus overlay; its padding comes from onSizeChanged.
     */
    ViewGroup previewContainer;

    public CustomCameraMenu cameraMenu;

    /**
     * Faded out and in by handleRegionChange through ViewAnimations.
     */
    View topLayout;

    /**
     * Turns sensor degrees into requested orientations, using gaps between the bands so small
     * tilts do not cause flips. The rotation field remembers the current band, so each band is
     * requested once per entry.
     */
    final class OrientationHandler extends OrientationEventListener {

        /**
         * The code for upright portrait; the other three codes each name a band below.
         */
        final int rotationDefault = 1;

        final int ROTATION_90 = 2;

        final int ROTATION_180 = 3;

        final int ROTATION_270 = 4;

        /**
         * 0 matches no band, so the first reading always requests an orientation;
         * unlockOrientation resets it to 0 as well.
         */
        private int rotation = 0;

        OrientationHandler(Context context) {
            super(context);
        }

        @Override
        public final void onOrientationChanged(int degree) {
            if (rotationEnabled) {
                boolean orientChanged = true;
                int orient = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

                // A reading under 35 or over 325 while not in portrait snaps to portrait.
                // Otherwise the bands are 145–215 reverse portrait, 55–125 reverse landscape and
                // 235–305 landscape. A reading in a gap, or in the current band, changes nothing.
                // For example, 90 from 0 requests reverse landscape, 100 then does nothing, and 20
                // returns to portrait.
                if (((degree >= 35 && degree <= 325) || rotation == rotationDefault)) {
                    if (degree > 145 && degree < 215 && rotation != ROTATION_180) {
                        rotation = ROTATION_180;
                        orient = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    } else if (degree > 55 && degree < 125 && rotation != ROTATION_270) {
                        rotation = ROTATION_270;
                        orient = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    } else if (degree > 235 && degree < 305 && rotation != ROTATION_90) {
                        rotation = ROTATION_90;
                        orient = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    } else {
                        orientChanged = false;
                    }

                } else {
                    rotation = rotationDefault;
                    orient = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                }

                // The band is tracked even while locked, but no orientation is requested until the
                // lock is released.
                if (orientChanged && !orientationLocked) {
                    setRequestedOrientation(orient);
                }
            }
        }
    }
    
    @Override
    public final void openHistory() {
        // Request code 15 brings the chosen history item back to onActivityResult.
        startActivityForResult(new Intent(CameraActivity.this, HistoryActivity.class), 15);
    }

    @Override
    public final void onProductFound(@NonNull String productId, @Nullable Purchase purchase) {
    }

    @Override
    public final void onProductEmpty(int responseCode) {
    }

    @Override
    protected final void cancelAndFinish() {
    }
}
