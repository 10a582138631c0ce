/*
 * Drives a camera text-recognition screen. It starts the camera preview, lets the user frame a
 * region on a live or loaded image, sends that region to a detector, and shows the recognized text
 * in a result panel. An int state (preview, progress, confirm, result) is switched by setState,
 * which starts or releases the camera, slides the menu and panels, and prepares the region
 * selector for each step. The camera controller, detector, region selector, touch handler and
 * result controller report back through the listener interfaces implemented here, and most of
 * those callbacks end in a setState call. Images can also arrive from a shared intent, the gallery
 * or a history entry; each is loaded through a disposable loader and then handed on for display.
 * Static fields hold the current screen orientation and menu rectangles, so isLandscape and the
 * region code can read them without an instance.
 */
package com.syravex.vision.textscanner;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syravex.vision.textscanner.camera.CameraPreview;
import com.syravex.vision.textscanner.camera.FocusMarkerLayout;
import com.syravex.vision.textscanner.menu.Camera.CustomCameraMenu;
import com.syravex.vision.textscanner.region.RegionCapturedImageView;
import com.syravex.vision.textscanner.region.RegionSelector;
import com.syravex.vision.textscanner.result.history.HistoryActivity;
import com.syravex.vision.textscanner.result.tabs.ResultBottomTab;
import com.google.android.gms.ads.AdView;
import com.google.firebase.crash.FirebaseCrash;

import java.io.File;

import org.json.JSONObject;

import unnamed.AdLoadListener;
import unnamed.AdUtils;
import unnamed.AutoModeState;
import unnamed.BackgroundWorker;
import unnamed.CameraCallback;
import unnamed.CameraController;
import unnamed.CameraControllerImpl;
import unnamed.CameraErrorDialogListener;
import unnamed.CameraException;
import unnamed.CameraMenuListener;
import unnamed.CameraToolbarListener;
import unnamed.CaptureRefreshTask;
import unnamed.ConfigMode;
import unnamed.ControlsPresenter;
import unnamed.CrashLogger;
import unnamed.DetectorManager;
import unnamed.DetectorManagerImpl;
import unnamed.DialogCallback;
import unnamed.ExitDialogListener;
import unnamed.FileImageLoader;
import unnamed.FocusTouchListener;
import unnamed.HistoryItem;
import unnamed.HistoryLoadCallback;
import unnamed.HistoryRepository;
import unnamed.HistorySaveTask;
import unnamed.ImageLoadCallback;
import unnamed.Language;
import unnamed.LanguageClickListener;
import unnamed.LanguageManager;
import unnamed.NetworkDismissListener;
import unnamed.NetworkRetryListener;
import unnamed.NetworkUtils;
import unnamed.NoTextCancelListener;
import unnamed.NoTextSettingsListener;
import unnamed.OrientationUtils;
import unnamed.Preferences;
import unnamed.RecognitionRequest;
import unnamed.RecognitionResult;
import unnamed.RegionDrawer;
import unnamed.RegionRevertListener;
import unnamed.RegionSelectionTask;
import unnamed.RegionTouchHandler;
import unnamed.RegionUpdateListener;
import unnamed.RemoteExceedOfflineListener;
import unnamed.RemoteExceedSettingsListener;
import unnamed.RemoteServerListener;
import unnamed.ResultAdLoader;
import unnamed.ResultCallback;
import unnamed.ResultController;
import unnamed.ResultPanel;
import unnamed.ResultPanelImpl;
import unnamed.ScanResultListener;
import unnamed.ScreenStateListener;
import unnamed.SlowNetworkListener;
import unnamed.StartupImageTask;
import unnamed.TipUtils;
import unnamed.TutorialUtils;
import unnamed.UiUtils;
import unnamed.UriImageLoader;
import unnamed.ViewAnimUtils;
import unnamed.WorkerHolder;

/**
 * Implements the preview, camera, result, menu, dialog, toolbar and screen-state callbacks, so
 * each collaborator reports back to this one activity. onCreate and startCameraPreview hand "this"
 * to the selector, touch handler, menu, result controller and camera controller as their listener.
 */
public class CameraActivity extends AppCompatActivity implements CameraPreview.CameraPreviewListener, CameraCallback,
        ResultCallback, CameraMenuListener, DialogCallback, CameraToolbarListener, ScreenStateListener {

    /**
     * Public request codes for startActivityForResult and permission requests; onActivityResult
     * dispatches on these values and on PICK_IMAGE.
     */
    public static final int LANGUAGE_CODE = 12;
    public static final int OPEN_HISTORY = 15;
    public static final int GET_ALL_PERMISSION = 44;
    private static final int PICK_IMAGE = 100;

    /**
     * Screen states handled by setState. The current value is saved under "state1" across
     * recreation, and -1 is used while a shared image is still loading.
     */
    private static final int STATE_PREVIEW = 1;
    private static final int STATE_PROGRESS = 2;
    private static final int STATE_CONFIRM = 3;
    private static final int STATE_RESULT = 6;

    /* Camera orientation */
    public static int mOrientation = 1;
    /* Application package name */
    public static String PACKAGE_NAME;
    /* Double back press exit interval*/
    public static long backExitInterval = 2000;
    /**
     * Screen-space strip covered by the main menu, rebuilt in updatePreviewSize. checkMenuOverlap
     * compares the region's bottom edge (portrait) or right edge (landscape) against it, and
     * hideMenu passes it to the selector.
     */
    private static Rect menuRect = null;
    /**
     * Screen-space strip around the portrait sub menu, rebuilt in updatePreviewSize and passed to
     * the region selector.
     */
    public static Rect subMenuRect = null;

    /**
     * field used to determine overlap of region with top containing view or bottom menu
     */
    private int overlapMargin;

    /**
     * Holds the CameraPreview and the focus marker; its padding letterboxes the preview to the
     * camera's aspect ratio.
     */
    ViewGroup cameraContainer;

    public CustomCameraMenu menu;

    public RegionSelector regionSelector;
    CameraPreview cameraPreview;

    ResultController resultController;

    /**
     * Letterbox padding in left, top, right, bottom order, as computed by updatePreviewSize;
     * applyRegionPadding copies it to regionLayout so the region overlay lines up with the
     * preview.
     */
    int[] previewPadding;

    RegionCapturedImageView capturedImageView;

    /**
     * Set when a history entry is reopened, together with its history id, before the entry's image
     * is loaded.
     */
    public RecognitionResult lastResult;
    /**
     * Extra top distance used by the top-layout overlap test in checkMenuOverlap.
     */
    public int topOffset = 0;
    public FrameLayout regionLayout;
    /**
     * True once startCameraPreview has built a controller. onStart uses it to choose between
     * building the camera and restarting it, and onDestroy clears it.
     */
    boolean cameraStarted = false;
    /**
     * Starts at -1, so the first back press at the root always shows the exit toast instead of
     * exiting.
     */
    long lastBackPress = -1;
    View topLayout;
    TextView languageText;
    /**
     * While true, OrientationListener still tracks the device rotation but requests no orientation
     * change.
     */
    boolean orientationLocked = false;
    private int state = STATE_PREVIEW;
    public @Nullable FocusMarkerLayout focusMarker;
    public DetectorManager detector;
    /**
     * Hysteresis flag: set when the region first comes within overlapMargin of the menu, and
     * cleared only when the region leaves that band again, so controls are not toggled on every
     * small move.
     */
    private boolean regionTopReached = false;
    /**
     * Same hysteresis for the top layout in portrait; hideOverlays and showTopLayout clear it.
     */
    private boolean topLayoutHidden = false;
    private boolean autoMode = false;
    /**
     * Limits the camera error dialog to one per activity instance; crash reports are still sent on
     * every error.
     */
    private boolean cameraErrorShown = false;
    private boolean autoRotate;
    private OrientationListener orientationListener;
    @Nullable
    CameraController cameraController;
    /**
     * Holds only the slow-network dialog, so hideLoadingDialog can dismiss it when a result, an
     * error or a new state arrives.
     */
    private AlertDialog dialog;
    @Nullable
    private UriImageLoader imageUriLoader;
    ResultPanel resultPanel;
    private ControlsPresenter controlsPresenter;
    @Nullable
    private FileImageLoader fileImageLoader;
    @Nullable
    private AdView adView;

    /**
     * Runs setup in a fixed order: configuration check, collaborators, layout inflation, then
     * region selector wiring, because the selector wiring needs the views found after
     * setContentView. The camera is not opened here; onStart opens it when the state is preview.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        int configMode = ConfigMode.getType(this);
        // A first launch or an upgrade clears the stored picture and preview sizes to -1 and
        // enables the camera tip below.
        boolean configChanged = configMode == ConfigMode.Type.FIRST_LAUNCH || configMode == ConfigMode.Type.UPGRADE;
        if (configChanged) {
            // reset saved camera sizes
            getPreferences(MODE_PRIVATE).edit()
                    .putInt("pictureWidth",-1)
                    .putInt("pictureHeight",-1)
                    .putInt("previewWidth",-1)
                    .putInt("previewHeight",-1)
                    .apply();
        }

        // Distance in pixels at which the region counts as touching the menu or the top layout;
        // for example, 50dp at a density of 3.0 is 150px.
        overlapMargin = (int) UiUtils.dpToPx(50f,this);

        // A recreated activity resumes its saved state, so a confirm or result screen does not
        // fall back to preview; the tutorial runs only on a fresh start.
        if (savedInstanceState != null) {
            state = savedInstanceState.getInt("state1");
        } else {
            state = STATE_PREVIEW;
            if (configMode == ConfigMode.Type.FIRST_LAUNCH) {
                // show tutorial
                TutorialUtils.showTutorial(this);
            } else if (configMode == ConfigMode.Type.UPGRADE) {
                // show tutorial
                TutorialUtils.showTutorial(this);
            }
        }

        // The auto-rotate preference is read here and again after returning from LANGUAGE_CODE.
        // OrientationListener checks it on every reading.
        autoRotate = Preferences.isAutoRotate(this);
        orientationListener = new OrientationListener(this);
        mOrientation = OrientationUtils.getScreenOrientation(this);

        detector = new DetectorManagerImpl(this);
        resultController = new ResultController(this, this);
        cameraStarted = false;

        controlsPresenter = new ControlsPresenter();

        previewPadding = new int[4];

        // Stored statically so code without an activity reference can read the package name.
        PACKAGE_NAME = getPackageName();

        boolean stateRestored = savedInstanceState != null;

        setContentView(R.layout.activity_camera);

        cameraContainer = (ViewGroup) findViewById(R.id.camera_preview);
        menu = (CustomCameraMenu) findViewById(R.id.cameraMenu);
        regionSelector = (RegionSelector) findViewById(R.id.region_view);
        capturedImageView = (RegionCapturedImageView) findViewById(R.id.region_image_view);
        regionLayout = (FrameLayout) findViewById(R.id.regionLayout);
        topLayout = findViewById(R.id.topLayout);
        languageText = (TextView) findViewById(R.id.tvLanguage);

        // The tip appears only on a fresh start after a first launch or an upgrade, not after
        // recreation.
        if (!stateRestored && configChanged) {
            //noinspection ConstantConditions
            TipUtils.showTip(regionLayout, getString(R.string.tip_camera), true);
        }

        // configure region selector, its drawer and touch handler
        RegionSelector selector = regionSelector;
        selector.handleSize = (int) UiUtils.dpToPx(40f, selector.getContext());
        selector.capturedImageView = capturedImageView;
        int maskColor;
        int lightMaskColor;
        int accentColor;
        // From API 23 colors are resolved through ContextCompat; older devices use the
        // Resources.getColor call.
        if (Build.VERSION.SDK_INT >= 23) {
            maskColor = ContextCompat.getColor(selector.getContext(), R.color.Transparent30);
            lightMaskColor = ContextCompat.getColor(selector.getContext(), R.color.Transparent10);
            accentColor = ContextCompat.getColor(selector.getContext(), R.color.colorAccent);
        } else {
            maskColor = selector.getResources().getColor(R.color.Transparent30);
            lightMaskColor = selector.getResources().getColor(R.color.Transparent10);
            accentColor = selector.getResources().getColor(R.color.colorAccent);
        }
        selector.drawer = new RegionDrawer(selector.getContext(), selector);
        RegionDrawer drawer = selector.drawer;
        // The guide lines use white at alpha 160 out of 255, so they stay visible over both the
        // live preview and the dark mask.
        int guideColor = Color.argb(160, 255, 255, 255);
        drawer.maskPaint.setColor(maskColor);
        drawer.lightMaskPaint.setColor(lightMaskColor);
        drawer.borderPaint.setColor(accentColor);
        drawer.guidePaint.setColor(guideColor);
        drawer.cornerPaint.setColor(accentColor);
        // Wires the selector and its touch handler to each other and to this activity, so touch
        // and region changes reach the listener methods implemented here. The selector is also
        // given the result controller it uses for result data.
        selector.touchHandler = new RegionTouchHandler(selector);
        selector.bounds = new Rect();
        selector.selectionTask = null;
        selector.selecting = false;
        selector.listener = this;
        selector.resultController = resultController;
        RegionTouchHandler touchHandler = selector.touchHandler;
        touchHandler.listener = this;
        touchHandler.tracker.selector = selector;
        touchHandler.selector = selector;
        selector.setOnTouchListener(selector.touchHandler);
        // The captured-image view shares the selector's drawer, so a still image and the live
        // overlay draw the same region with the same paints.
        if (selector.capturedImageView != null) {
            RegionCapturedImageView imageView = selector.capturedImageView;
            imageView.drawer = selector.drawer;
            imageView.selector = selector;
        }

        // Raised above the preview so the selector receives touches first; the focus marker added
        // later in startCameraPreview sits inside cameraContainer, below it.
        regionSelector.bringToFront();
        menu.setListener(this);
        // The presenter later toggles menu controls when the result panel opens or closes.
        controlsPresenter.bind(menu);
        // show menu at start
        showMenu(true);
        languageText.setOnClickListener(new LanguageClickListener(this));

        // Only on a fresh start: a shared image arrives as EXTRA_STREAM and is read from the
        // launching intent.
        if (savedInstanceState == null) {
            // check if opened intent with an image
            Intent intent = getIntent();
            Uri uri = null;
            if (intent != null) {
                Parcelable parcelable = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (parcelable != null) uri = (Uri)parcelable;
            }
            if (uri != null) {
                // leave the preview state until the shared image is loaded
                state = -1;
            }
            // Runs StartupImageTask on the main looper after 800 ms; the uri may be null when
            // nothing was shared.
            Handler handler = new Handler(Looper.myLooper());
            handler.postDelayed(new StartupImageTask(this,uri),800);
        }
    }

    /**
     * Builds a new preview and controller on each call, removing any previous views from the
     * container first. The display rotation becomes degrees for the controller; for example
     * ROTATION_270 gives 270, and ROTATION_0 leaves 0. The detector language is set before the
     * camera starts, and the focus marker is added after the preview so it draws on top and gets
     * its touches.
     */
    private void startCameraPreview() {
        cameraPreview = new CameraPreview(this, this);
        cameraContainer.removeAllViews();
        cameraContainer.addView(cameraPreview);
        int cameraRotation = 0;
        int displayRotation = getDisplayRotation();
        mOrientation = OrientationUtils.getScreenOrientation(this);
        switch (displayRotation) {
            case Surface.ROTATION_90:
                cameraRotation = 90;
                break;
            case Surface.ROTATION_180:
                cameraRotation = 180;
                break;
            case Surface.ROTATION_270:
                cameraRotation = 270;
                break;
        }
        cameraController = new CameraControllerImpl(this, cameraPreview, regionLayout, cameraRotation, this);
        cameraController.setScanListener(new ScanResultListener(this));
        cameraStarted = true;

        detector.setLanguage(Preferences.getLanguageCode(this));
        cameraController.start();

        // setup focus marker
        focusMarker = new FocusMarkerLayout(this);
        cameraContainer.addView(focusMarker);
        focusMarker.setOnTouchListener(new FocusTouchListener(this));

        // show menu, done when state is not preview
        if (state != STATE_PREVIEW) {
            // setState then finds cameraController set, so it does not call back into
            // startCameraPreview.
            setState(STATE_PREVIEW);
        }
    }

    /**
     * Fits the camera preview into the display without distortion and letterboxes the rest with
     * padding. Example: display 1080x1920 with preview 1280x960 gives 1.333, inverted to 0.75;
     * that is above 0.5625, so heightScale = 1080 / 0.75 = 1440 and the top and bottom padding are
     * each (1920 - 1440) / 2 = 240. A 1920x1080 preview gives 0.5625 on both sides, so there is no
     * padding.
     */
    @Override
    public final void updatePreviewSize(int previewWidth, int previewHeight) {
        Point displaySize = getDisplaySize();

        float previewRatio = (float) displaySize.x / displaySize.y;
        float realPreviewRatio = (float) previewWidth / previewHeight;
        // In portrait the preview's width/height ratio is inverted so both ratios are compared in
        // the display's orientation.
        if (displaySize.x < displaySize.y) realPreviewRatio = 1f / realPreviewRatio;

        int widthScale = displaySize.x;
        int heightScale = displaySize.y;

        // find preview rect [widthScale, heightScale] that fit in [displaySize.x, displaySize.y]
        if (realPreviewRatio > previewRatio) {
            // widthScale = displaySize.x and heightScale <= displaySize.y
            heightScale = (int) (displaySize.x / realPreviewRatio);
        } else {
            // heightScale = displaySize.y and widthScale <= displaySize.x
            widthScale = (int) (displaySize.y * realPreviewRatio);

        }

        int hPadding = 0;
        int vPadding = 0;
        // Only one axis is padded, split evenly between both sides; integer division drops an odd
        // pixel.
        if (widthScale != displaySize.x) {
            hPadding = Math.abs(displaySize.x - widthScale) / 2;
        } else if (heightScale != displaySize.y) {
            vPadding = Math.abs(displaySize.y - heightScale) / 2;
        }

        int t,b,l,r;
        t = vPadding;
        b = vPadding;
        l=hPadding;
        r=hPadding;

        // The same padding goes to the camera container and, through applyRegionPadding, to the
        // region layout, so the overlay covers exactly the visible preview.
        cameraContainer.setPadding(l, t, r, b);
        previewPadding[0] = l;
        previewPadding[1] = t;
        previewPadding[2] = r;
        previewPadding[3] = b;
        applyRegionPadding();

        // Created once and then updated in place, because the selector keeps the reference it is
        // given.
        if (subMenuRect == null) {
            subMenuRect = new Rect();
        }

        // Adds padding to subMenuRect
        int padding = (int)UiUtils.dpToPx(10,this);

        ViewGroup portraitOption = (ViewGroup) findViewById(R.id.camera_sub_menu_portrait);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) portraitOption.getLayoutParams();
        Point point = getDisplaySize();
        // In landscape the rectangle spans between the sub menu's side margins, each widened by
        // 10dp. bottom is first used to derive top and then reset to the screen bottom.
        if (isLandscape()) {
            subMenuRect.left = layoutParams.getMarginStart() - regionLayout.getPaddingLeft() - padding;
            subMenuRect.right = point.x - layoutParams.getMarginEnd() - regionLayout.getPaddingRight() + padding;
            subMenuRect.bottom = point.y - layoutParams.bottomMargin;
            subMenuRect.top = subMenuRect.bottom - layoutParams.height - padding;
            subMenuRect.bottom = point.y;
        } else {
            // In portrait the rectangle is a full-width strip from 10dp above the sub menu down to
            // the screen bottom.
            subMenuRect.top = point.y - layoutParams.bottomMargin - layoutParams.height - padding - regionLayout.getPaddingBottom();
            subMenuRect.right = point.x;
            subMenuRect.left = 0;
            subMenuRect.bottom = point.y;
        }

        Point size = getDisplaySize();
        if (menuRect == null) {
            menuRect = new Rect();
        }
        // The menu sits along the right edge in landscape and along the bottom in portrait, each
        // as thick as the menu height and inset by regionLayout's padding.
        if (isLandscape()) {
            menuRect.top = 0;
            menuRect.bottom = size.y;
            menuRect.left = size.x - menu.getMenuHeight() - regionLayout.getPaddingRight();
            menuRect.right = size.x - regionLayout.getPaddingRight();
        } else {
            menuRect.top = size.y - menu.getMenuHeight() - regionLayout.getPaddingBottom();
            menuRect.right = size.x;
            menuRect.left = 0;
            menuRect.bottom = size.y - regionLayout.getPaddingBottom();
        }

        regionSelector.setSubMenuRect(subMenuRect);
    }

    private void applyRegionPadding() {
        regionLayout.setPadding(previewPadding[0], previewPadding[1], previewPadding[2], previewPadding[3]);
    }

    /**
     * Pauses both banner ads and stops orientation callbacks while the activity is in the
     * background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
        orientationListener.disable();
        if (resultController != null && resultController.adView != null) {
            resultController.adView.pause();
        }
    }

    /**
     * Loads a banner only for non-premium users in portrait, resumes the result screen's ad, and
     * refreshes the language label.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (autoRotate) orientationListener.enable();
        if (!Preferences.isPremium(this)) {
            if (adView == null) {
                // The banner is looked up once and kept hidden while it loads; later resumes only
                // call showAd again.
                if (!Preferences.isPremium(this) && adView == null && !isLandscape()) {
                    adView = (AdView) findViewById(R.id.bannerAdView);
                    if (adView != null) {
                        adView.setVisibility(View.GONE);
                        showAd();
                        AdUtils.setAdListener(adView, new AdLoadListener(this));
                    }
                }
            } else {
                showAd();
            }
            if (resultController != null && resultController.adView != null) {
                resultController.adView.resume();
            }
        } else {
            adView = (AdView) findViewById(R.id.bannerAdView);
            if (adView != null) {
                adView.setVisibility(View.GONE);
                adView = null;
            }
        }
        // The label shows "name (code)" for the current language, or the auto string when there is
        // none. It is hidden in auto mode or when the detector is unavailable.
        if (!autoMode && detector.isAvailable()) {
            languageText.setVisibility(View.VISIBLE);
            Language language = LanguageManager.getCurrent();
            String s = language != null ? String.format("%s (%s)", language.name, language.code) : getString(R.string.auto);
            languageText.setText(getString(R.string.preferred_language_format, s));
        } else {
            languageText.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the camera only in STATE_PREVIEW: the first start builds it, and later starts restart
     * the existing controller. Any other state, such as confirm, result or a pending shared image,
     * keeps the camera closed.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (state == STATE_PREVIEW) {
            // show menu
            if (!autoMode) showMenu(true);
            if (!cameraStarted) {
                startCameraPreview();
            } else if (cameraController != null) {
                cameraController.start();
            }
        }

        if (menu != null && menu.expanded) {
            menu.collapse();
        }
    }

    /**
     * Cancels a region selection that is still running before stopping the camera, so no work
     * continues in the background.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (regionSelector != null && regionSelector.selecting) {
            regionSelector.cancelSelection();
        }

        if (cameraController != null) {
            cameraController.stop();
        }
        if (menu != null) menu.setSubMenuVisible(false);
    }

    /**
     * The teardown sits in one try block, so an exception in one step ends the teardown there
     * without reaching the caller.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (detector != null) {
                detector.onDestroy();
            }
            if (regionSelector != null && regionSelector.drawer != null) {
                // Clears the drawer's back reference to its view so the drawer no longer points at
                // this activity's views.
                regionSelector.drawer.view = null;
            }

            if (cameraController != null) {
                cameraController.destroy();
                cameraStarted = false;
            }

            if (adView != null) try {
                adView.destroy();
            } catch (Exception e) {
            }
            disposeLoaders();
            if (resultController != null) {
                if (resultController.workerHolder != null) {
                    // Stops the result controller's background worker, shuts down its executor and
                    // clears its context and callbacks, so pending work cannot call back into a
                    // destroyed activity.
                    WorkerHolder holder = resultController.workerHolder;
                    if (holder.worker != null) {
                        BackgroundWorker worker = holder.worker;
                        worker.stop();
                        if (worker.executor != null) {
                            worker.executor.shutdown();
                        }
                        worker.mContext = null;
                        worker.callback = null;
                        worker.listener = null;
                        holder.worker = null;
                    }
                }
                if (resultController.adView != null) {
                    resultController.adView.destroy();
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Offers a two-button dialog: switch to the remote server, or exit.
     */
    @Override
    public final void showDetectorLoadError() {
        UiUtils.showDialog(this, getString(R.string.detector_load_error_title),
                getString(R.string.detector_load_error_message),
                getString(R.string.detector_use_remote_server),
                getString(R.string.exit),
                new RemoteServerListener(this),
                new ExitDialogListener(this));
    }

    @Override
    public final void showNetworkSlowDialog() {
        // Shown only while a region is being recognized on a network that NetworkUtils rates as
        // slow; the dialog is kept so hideLoadingDialog can close it.
        if (!regionSelector.selecting || !NetworkUtils.isSlowNetwork(this)) {
            return;
        }

        dialog = UiUtils.showDialog(this,
                getString(R.string.network_problem_slow_title),
                getString(R.string.network_problem_slow_message),
                getString(R.string.network_problem_ok),
                getString(R.string.network_problem_wait),
                new SlowNetworkListener(this), null);
    }

    /**
     * Each touch on the preview asks the camera to focus and is forwarded to the focus marker so
     * it can draw at the touch point.
     */
    @Override
    public final void onCameraTouch(MotionEvent event) {
        if (cameraController != null) {
            cameraController.focus();
        }

        if (focusMarker != null) {
            focusMarker.dispatchTouchEvent(event);
        }
    }

    /**
     * Opening a panel also restores the menu and top layout that an overlapping region may have
     * hidden.
     */
    @Override
    public final void onPanelOpened() {
        controlsPresenter.setPanelVisible(true);
        hideOverlays();
    }

    @Override
    public final void onRegionChanged(Rect rect) {
        checkMenuOverlap(rect);
    }

    @Override
    public final void onResultPanelOpened() {
        if (resultPanel != null) {
            resultPanel.notifyOpened();
        }
    }

    @Override
    public final void onResultPanelClosed() {
        if (resultPanel != null) {
            resultPanel.notifyClosed();
        }
    }

    @Override
    public final void onPanelClosed() {
        controlsPresenter.setPanelVisible(false);
    }

    @Override
    public final void onResultRequested() {
        setState(STATE_RESULT);
    }

    /**
     * A null rectangle means no region, so any controls hidden for overlap are brought back.
     */
    @Override
    public final void onRegionDetected(@Nullable Rect rect) {
        if (rect != null) checkMenuOverlap(rect); else hideOverlays();
    }

    /**
     * Hides the state's bottom control when the region reaches the menu strip, and the top layout
     * when it reaches the top. Example in portrait: menuRect.top 1600 and overlapMargin 150 give a
     * threshold of 1450; a region bottom of 1460 hides the menu, which returns only once the
     * bottom drops below 1450.
     */
    private void checkMenuOverlap(@NonNull Rect regionRect) {
        try {
            new StringBuilder("region: ").append(regionRect).append(", menuRect: ").append(menuRect);
            boolean landscape = isLandscape();
            if (!regionTopReached) {
                if ((landscape && regionRect.right >= menuRect.left - overlapMargin)
                        || (!landscape && regionRect.bottom >= menuRect.top - overlapMargin)) {
                    regionTopReached = true;
                    // The control hidden depends on the state: the result panel in confirm, the
                    // menu in preview, or the result tab bar, slid down by its own height, in
                    // result.
                    if (state == STATE_CONFIRM) {
                        hideResultPanel();
                    } else if (state == STATE_PREVIEW) {
                        hideMenu(false);
                    } else if (state == STATE_RESULT) {
                        ResultBottomTab bottomTab = resultController.bottomTab;
                        bottomTab.animate().translationY(bottomTab.getHeight()).setDuration(500L)
                                .setInterpolator(ResultController.interpolator).start();
                    }
                }
            } else if ((landscape && regionRect.right < menuRect.left - overlapMargin)
                    || (!landscape && regionRect.bottom < menuRect.top - overlapMargin)) {
                clearTopOverlap();
            }

            // The top layout is checked only in portrait. The threshold is topOffset +
            // overlapMargin minus the top preview padding; for example 200 + 150 - 100 hides it
            // once the region top goes below 250.
            if (!landscape) {
                if (!topLayoutHidden) {
                    int ph = previewPadding != null ? previewPadding[1] : 0;
                    if (regionRect.top < topOffset + overlapMargin - ph) {
                        topLayoutHidden = true;
                        ViewAnimUtils.hide(topLayout);
                    }
                } else {
                    int ph = previewPadding != null ? previewPadding[1] : 0;
                    if (regionRect.top >= topOffset + overlapMargin - ph) {
                        showTopLayout();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception here is logged instead of being thrown into the touch or detection
            // callback.
            CrashLogger.logException(e);
        }
    }

    /**
     * Undoes both overlap hides, as used when a panel opens or no region is detected.
     */
    private void hideOverlays() {
        if (regionTopReached) {
            clearTopOverlap();
        }
        if (topLayoutHidden) {
            showTopLayout();
        }
    }

    @Override
    public final void onOpenSettings() {
        OrientationUtils.openAppSettings(this);
    }

    /**
     * Storage permission is checked only on API 23 and later; without it nothing is launched here.
     * GET_ALL_PERMISSION results call this again, and a failure to start the picker shows an error
     * dialog.
     */
    @Override
    public final void openGallery() {
        boolean hasPermission = true;
        if (Build.VERSION.SDK_INT >= 23) {
            hasPermission = OrientationUtils.hasStoragePermission(this);
        }
        if (hasPermission) {
            try {
                Intent pickIntent = new Intent(Intent.ACTION_PICK)
                        .setType("image/*");
                startActivityForResult(pickIntent, PICK_IMAGE);
            } catch (Exception e) {
                UiUtils.showDialog(this, "", getString(R.string.error_cant_open_gallery), null);
            }
        }
    }

    /**
     * The chosen entry comes back under OPEN_HISTORY and is reloaded in onActivityResult.
     */
    @Override
    public final void openHistory() {
        Intent intent = new Intent(this, HistoryActivity.class);
        startActivityForResult(intent, OPEN_HISTORY);

    }

    /**
     * Applies the mode only if the controller accepts it. Auto mode clears and disables manual
     * selection, hides the menu and language label, and locks the orientation; manual mode
     * reverses each of these.
     */
    @Override
    public final void onAutoModeChanged(boolean autoMode) {
        if (cameraController != null) {
            boolean success = cameraController.setMode(autoMode ? AutoModeState.Mode.ON : AutoModeState.Mode.OFF);
            if (success) {
                languageText.setVisibility(autoMode ? View.GONE : View.VISIBLE);
                Toast.makeText(this, autoMode ? R.string.mode_auto_on : R.string.mode_auto_off, Toast.LENGTH_SHORT).show();
                regionSelector.clearSelection();
                regionSelector.setSelectEnabled(!autoMode);
                this.autoMode = autoMode;
                if (autoMode) {
                    hideMenu(false);
                    lockOrientation();
                } else {
                    unlockOrientation();
                    showMenu(false);
                }
            }
        }
    }

    @Override
    public final void onCaptureRequested() {
        if (cameraController != null) {
            cameraController.takePicture();
        }
    }

    /**
     * Hiding clears any selection. Showing restores a copy of the saved region, so later edits
     * leave the saved one intact, or applies the default region. It then animates from the full
     * selector area down to that region.
     */
    @Override
    public final void setSelectionVisible(boolean selectionVisible) {
        if (!selectionVisible) {
            if (regionSelector != null && regionSelector.hasSelection()) {
                regionSelector.clearSelection();
            }
        } else {
            if (regionSelector != null && regionSelector.touchHandler != null) {
                boolean hasSavedRegion = regionSelector.touchHandler.savedRegion != null;
                if (hasSavedRegion) {
                    RegionTouchHandler touchHandler = regionSelector.touchHandler;
                    touchHandler.region = new Rect(touchHandler.savedRegion);
                    // Marks the region as restored, so STATE_PROGRESS keeps it instead of
                    // replacing it with the whole view.
                    touchHandler.regionRestored = true;
                } else {
                    regionSelector.touchHandler.applyRegion(new Rect(RegionSelector.DEFAULT_REGION));
                }

                Rect viewRect = new Rect(0, 0, regionSelector.getWidth(), regionSelector.getHeight());
                if (regionSelector.drawer != null && regionSelector.touchHandler != null) {
                    RegionDrawer drawer = regionSelector.drawer;
                    Rect region = regionSelector.touchHandler.region;
                    // animate the region from the whole view to the selection
                    if (drawer.view != null) {
                        // Any running animation is cancelled first, so two animators never drive
                        // the same drawer.
                        if (drawer.animator != null) {
                            drawer.animator.cancel();
                            drawer.animator = null;
                        }
                        drawer.animator = new RegionDrawer.RegionAnimator(viewRect, region,
                                new RegionUpdateListener(drawer), new RegionRevertListener(drawer));
                        drawer.animating = true;
                        drawer.animator.start();
                    }
                }
            }
        }
    }

    /**
     * Turns raw sensor degrees into a requested screen orientation when auto-rotate is on, using
     * bands with gaps between them so the screen does not flip near a boundary.
     */
    final class OrientationListener extends OrientationEventListener {

        /**
         * Private rotation codes for this listener. The field starts at 0, which matches none of
         * them, so the first reading that falls in a band or near upright makes a request.
         */
        final int ROTATION_0 = 1;
        final int ROTATION_90 = 2;
        final int ROTATION_180 = 3;
        final int ROTATION_270 = 4;

        private int rotation = 0;

        OrientationListener(Context context) {
            super(context);
        }

        @Override
        public final void onOrientationChanged(int orientation) {
            boolean changed = false;
            int actualOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            if (autoRotate) {
                // The banded branch runs when the device is tilted away from upright, or whenever
                // it is already portrait. Examples: 90 degrees gives reverse landscape, 180
                // reverse portrait, 270 landscape, and 130 falls between bands and changes
                // nothing.
                if ((orientation >= 35 && orientation <= 325) || rotation == ROTATION_0) {
                    if (orientation > 145 && orientation < 215 && rotation != ROTATION_180) {
                        rotation = ROTATION_180;
                        actualOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                        changed = true;
                    } else if (orientation > 55 && orientation < 125 && rotation != ROTATION_270) {
                        rotation = ROTATION_270;
                        actualOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                        changed = true;
                    } else if (orientation > 235 && orientation < 305 && rotation != ROTATION_90) {
                        rotation = ROTATION_90;
                        actualOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                        changed = true;
                    }
                } else {
                    // A reading below 35 or above 325 while not already portrait returns to
                    // portrait.
                    actualOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    rotation = ROTATION_0;
                    changed = true;
                }

                // rotation is updated even while locked, so after unlocking the next request comes
                // only when the device enters a different band.
                if (changed && !orientationLocked) {
                    setRequestedOrientation(actualOrientation);
                }
            }
        }
    }


    /**
     * A failed capture shows a toast and returns to the live preview.
     */
    @Override
    public final void onCaptureError() {
        Toast.makeText(this, getString(R.string.capture_error), Toast.LENGTH_SHORT).show();
        setState(STATE_PREVIEW);
    }

    @Override
    public final void onCaptureFinished() {
        setState(STATE_CONFIRM);
    }

    /**
     * Any earlier loader is disposed first, so at most one image load per loader type runs. The
     * result goes to ImageLoadCallback, and failure goes to onImageLoadError.
     */
    public final void loadImageFromUri(Uri uri) {
        disposeLoaders();
        UiUtils.showLoading(this);
        imageUriLoader = new UriImageLoader(this, uri);
        imageUriLoader.load(new ImageLoadCallback(this), this::onImageLoadError);
    }

    @Override
    public final void onMenuEnabled() {
        menu.menuEnabled = true;
    }

    /**
     * The dialog is shown once, but a crash report is attempted on every camera error; reporting
     * failures are ignored.
     */
    @Override
    public final void onCameraError() {
        if (!cameraErrorShown) {
            cameraErrorShown = true;
            UiUtils.showDialog(this, getString(R.string.error), getString(R.string.error_camera),
                    new CameraErrorDialogListener(this));
        }
        try {
            FirebaseCrash.report(new CameraException("Can't open camera"));
        } catch (Exception ignored) { }
    }

    @Override
    public final void onPreviewRequested() {
        setState(STATE_PREVIEW);
    }

    /**
     * Shows a still image in the selector and centres it inside regionLayout below any visible
     * banner. Example: layout 1080x1800, no ad and a square bitmap; the image ratio of 1.0 is
     * above 0.6, so heightScaled = 1080 and the vertical padding is (1800 - 1080) / 2 = 360.
     */
    public final void showCapturedImage(Bitmap bitmap, boolean isNew) {
        if (bitmap != null) {
            regionSelector.reset();
            regionSelector.setImage(bitmap, mOrientation);

            // application padding (ads, etc..)
            int hPadding = 0;
            int vPadding = 0;
            int ad = getAdHeight();


            ViewGroup layout = regionLayout;
            if (bitmap != null && layout != null) {
                int parentWidth = layout.getWidth();
                int parentHeight = layout.getHeight() - ad;
                float parentRatio = (float) parentWidth / parentHeight;
                float imageRatio = (float)bitmap.getWidth() / bitmap.getHeight();
                int widthScaled = parentWidth, heightScaled = parentHeight;
                if (imageRatio > parentRatio) {
                    heightScaled = (int) (parentWidth / imageRatio);
                } else {
                    widthScaled = (int) (parentHeight * imageRatio);
                }
                if (widthScaled != parentWidth) {
                    hPadding = (parentWidth - widthScaled) / 2;
                } else if (heightScaled != parentHeight) {
                    vPadding = (parentHeight - heightScaled) / 2;
                }

                int t = 0;
                int b = 0;
                int l = 0;
                int r = 0;
                // The banner height is added to the top padding only, which pushes the image below
                // the ad.
                t = ad + vPadding;
                b = vPadding;
                l= hPadding;
                r=hPadding;

                int cl = layout.getPaddingLeft();
                int ct = layout.getPaddingTop();

                // Padding is reapplied only when the left or top value differs, which avoids an
                // extra layout pass.
                if (l != cl || t != ct) {
                    layout.setPadding(l, t, r, b);
                }
            }

            // The dark background fills the letterbox bars around the image.
            regionLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));

            // A loaded image goes straight to confirm; a new capture refreshes through
            // CaptureRefreshTask after 200 ms.
            if (!isNew) {
                setState(STATE_CONFIRM);
            } else {
                Handler handler = new Handler();
                handler.postDelayed(new CaptureRefreshTask(this), 200);
            }
        } else {
            onImageLoadError();
        }
    }

    /**
     * Shared by every image loader as the failure path: it hides the loading indicator and returns
     * to preview.
     */
    public final void onImageLoadError() {
        UiUtils.hideLoading();
        Toast.makeText(this, getString(R.string.error_load_image), Toast.LENGTH_SHORT).show();
        setState(STATE_PREVIEW);
    }

    /**
     * Starts recognition only from the confirm state with a region selected, re-reading the
     * language first in case it changed.
     */
    @Override
    public final void onRegionConfirmed() {
        if (state == STATE_CONFIRM && regionSelector.hasRegion()) {
            RecognitionRequest requestData = regionSelector.getRegionRequest();
            try {
                detector.setLanguage(Preferences.getLanguageCode(this));
                detector.startRecognition(requestData);
            } catch (Exception ignored) { }
            setState(STATE_PROGRESS);
        }
    }

    @Override
    public final void onRegionCancelled() {
        setState(STATE_PREVIEW);
    }

    @Override
    public final void onSelectionToggled(boolean enabled) {
        setSelectionVisible(enabled);
    }

    /**
     * Animates the stored region back into place only when it still lies inside the selector.
     */
    @Override
    public final void updateRegionPosition() {
        if (regionSelector.drawer != null &&
                regionSelector.touchHandler != null &&
                regionSelector.lastRegion != null) {
            if (!regionSelector.isOutside(regionSelector.lastRegion)) {
                regionSelector.drawer.animateTo(regionSelector.lastRegion,
                        new Rect(0,0,regionSelector.getWidth(),regionSelector.getHeight()),
                        regionSelector.touchHandler.region);
            }
        }
    }

    /**
     * Frames that arrive outside the confirm state are ignored.
     */
    @Override
    public final void onFrameCaptured(Bitmap bitmap) {
        if (state == STATE_CONFIRM) {
            regionSelector.setImage(bitmap, mOrientation);
        }
    }

    /**
     * Reads the current display metrics on each call, so values follow rotation.
     */
    private Point getDisplaySize() {
        DisplayMetrics metrics = new DisplayMetrics();
        //noinspection ConstantConditions
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Back steps out one level at a time: result screen, running or captured selection, plain
     * selection, confirm, and finally a double press to exit. Pending detector work is cancelled
     * and the orientation unlocked first.
     */
    @Override
    public void onBackPressed() {
        if (detector != null) detector.cancelPending();
        unlockOrientation();
        if (resultController != null && state == STATE_RESULT) {
            resultController.onBackPressed();
        } else if (regionSelector != null && (regionSelector.selecting || regionSelector.imageCaptured)) {
            setState(STATE_PREVIEW);
        } else if (regionSelector != null && regionSelector.hasSelection()) {
            regionSelector.clearSelection();
        } else if (state == STATE_CONFIRM) {
            setState(STATE_PREVIEW);
        } else {
            // Exits only when two presses fall within backExitInterval; with 2000 ms, a second
            // press after 1500 ms kills the process, while one after 2500 ms shows the toast
            // again.
            long now = System.currentTimeMillis();
            if (now - lastBackPress > backExitInterval) {
                lastBackPress = now;
                Toast.makeText(this, getString(R.string.press_back_exit), Toast.LENGTH_SHORT).show();
            } else {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("state1", state);
        super.onSaveInstanceState(outState);
    }

    /**
     * Stores the state, then runs the screen changes for it. The language label is hidden only on
     * the result screen.
     */
    public final void setState(int state) {
        this.state = state;
        languageText.setVisibility(state == STATE_RESULT ? View.GONE : View.VISIBLE);

        switch (state) {
            case STATE_PREVIEW: {
                if (cameraController != null) {
                    cameraController.prepare();
                    // The menu appears at once when the camera is idle and slides in when it is
                    // busy.
                    if (!cameraController.isBusy()) {
                        showMenu(true);
                    } else {
                        showMenu(false);
                    }
                    cameraController.start();
                    menu.menuEnabled = true;
                    detector.resetDetector();
                    hideResultPanel();
                    unlockOrientation();
                    if (regionSelector != null) {
                        regionLayout.setBackgroundColor(0);
                        regionSelector.setVisibility(View.VISIBLE);
                        regionSelector.reset();
                        applyRegionPadding();
                    }
                    ResultController controller = resultController;
                    // Result views are cleared only if the result screen was built at least once.
                    if (controller.initialized) {
                        controller.resultLayout.setVisibility(View.GONE);
                        controller.clearContent();
                        controller.resetTabs();
                    }
                    hideLoadingDialog();
                } else {
                    // Builds the camera first, then applies the preview state again. The second
                    // call finds the controller set, so the recursion stops after one level.
                    startCameraPreview();
                    // the controller exists now, apply the preview state again
                    setState(STATE_PREVIEW);
                }
                break;
            }
            // Prepares the selector for recognition: it resets the panel, starts a selection task
            // on the current region and switches to the lighter mask while work runs.
            case STATE_PROGRESS:
                if (resultPanel != null) {
                    resultPanel.reset();
                }
                if (regionSelector.touchHandler != null && regionSelector.drawer != null) {
                    // Without a restored region, the whole selector area is recognized; the flag
                    // is then cleared so the next run starts fresh.
                    if (!regionSelector.touchHandler.regionRestored) {
                        regionSelector.touchHandler.setRegion(0, 0, regionSelector.getWidth(), regionSelector.getHeight());
                    }
                    regionSelector.touchHandler.regionRestored = false;
                    regionSelector.selectionTask = new RegionSelectionTask(regionSelector, regionSelector.touchHandler.region);
                    regionSelector.selecting = true;
                    RegionDrawer drawer = regionSelector.drawer;
                    drawer.currentMaskPaint = drawer.lightMaskPaint;
                }
                regionSelector.setSelectEnabled(false);
                break;
            // Releases the camera, locks orientation and shows the result panel over the still
            // image.
            case STATE_CONFIRM:
                showRegionSelector(true);
                break;
            // Shows the result screen. On first use it looks up the result views, then loads an
            // ad, publishes the current request and result, and fills the tab counters.
            case STATE_RESULT: {
                hideLoadingDialog();
                hideResultPanel();
                hideMenu(false);
                ResultController controller = resultController;
                if (!controller.initialized) {
                    controller.resultLayout = (ViewGroup) controller.activity.findViewById(R.id.resultLayout);
                    controller.bottomTab = (ResultBottomTab) controller.resultLayout.findViewById(R.id.resultBottomLayout);
                    controller.adView = (AdView) controller.resultLayout.findViewById(R.id.resultAdView);
                    controller.contentLayout = (ViewGroup) controller.resultLayout.findViewById(R.id.resultContent);
                    controller.bottomTab.setListener(controller);
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(controller.activity);
                    // The flag is read and then set to false, so the text-selection tip appears
                    // only the first time these preferences see a result.
                    boolean firstTime = preferences.getBoolean("FIRST_TIME_RESULT", true);
                    preferences.edit().putBoolean("FIRST_TIME_RESULT", false).apply();
                    if (firstTime) {
                        TipUtils.showTip(controller.resultLayout,
                                controller.activity.getString(R.string.tip_result_select_text), false);
                    }
                    controller.initialized = true;
                }
                if (!Preferences.isPremium(controller.activity)) {
                    // Non-premium users get the result ad loaded 200 ms later on the main looper.
                    new Handler(Looper.myLooper()).postDelayed(new ResultAdLoader(controller), 200);
                } else if (controller.adView != null) {
                    controller.adView.setVisibility(View.GONE);
                }
                controller.resultLayout.setVisibility(View.VISIBLE);
                controller.showPanel();

                RecognitionRequest request = regionSelector.getRequestData();
                RecognitionResult result = regionSelector.getResultData();
                // The previous request is cleared before the static fields are replaced with this
                // screen's request and result.
                if (ResultController.currentRequest != null) {
                    ResultController.currentRequest.clear();
                }
                ResultController.currentResult = result;
                ResultController.currentRequest = request;

                // update counters of the result tabs
                ResultBottomTab bottomTab = controller.bottomTab;
                // Each tab is shown only if it has items. Example: counts 3, 0 and 1 show the
                // first and third tabs with "3" and "1" and hide the second.
                if (ResultController.getResultData() != null) {
                    int firstCount = ResultController.getResultData().firstTabItems.size();
                    int secondCount = ResultController.getResultData().secondTabItems.size();
                    int thirdCount = ResultController.getResultData().thirdTabItems.size();
                    if (firstCount > 0) {
                        bottomTab.firstTab.setVisibility(View.VISIBLE);
                        bottomTab.firstTabCount.setText(String.valueOf(firstCount));
                    } else {
                        bottomTab.firstTab.setVisibility(View.GONE);
                    }
                    if (secondCount > 0) {
                        bottomTab.secondTab.setVisibility(View.VISIBLE);
                        bottomTab.secondTabCount.setText(String.valueOf(secondCount));
                    } else {
                        bottomTab.secondTab.setVisibility(View.GONE);
                    }
                    if (thirdCount > 0) {
                        bottomTab.thirdTab.setVisibility(View.VISIBLE);
                        bottomTab.thirdTabCount.setText(String.valueOf(thirdCount));
                    } else {
                        bottomTab.thirdTab.setVisibility(View.GONE);
                    }
                    if (firstCount <= 0 && secondCount <= 0 && thirdCount <= 0) {
                        bottomTab.tabsLayout.setVisibility(View.GONE);
                        // With no items at all, the tab bar is hidden and the switch is left
                        // early, skipping the current-tab text.
                        break;
                    }
                    bottomTab.currentTabText.setText("1");
                    bottomTab.tabsLayout.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }


    /**
     * Stops and releases the camera so a still image can be edited, and locks the orientation so
     * the image and region are not reset by a rotation.
     */
    public final void showRegionSelector(boolean showPanel) {
        if (cameraController != null) {
            cameraController.stopPreview();
            cameraController.release();
        }
        regionSelector.setVisibility(View.VISIBLE);
        lockOrientation();
        if (showPanel) {
            showResultPanel();
        }
        hideMenu(false);
    }

    @Override
    public final void onRecognitionResult(@Nullable RecognitionResult result, @Nullable JSONObject recErrorResponse) {
        hideLoadingDialog();
        // A result counts only if it has at least one block; anything else shows the no-text
        // dialog.
        if (result != null && result.blocks != null && result.blocks.size() > 0) {
            regionSelector.showResult(result, recErrorResponse, false);
            detector.resetDetector();

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

            // History saving defaults to on and runs on its own thread, off the main thread.
            if (preferences.getBoolean(getString(R.string.pref_key_history), true)) {
                RecognitionRequest request = regionSelector.getRequestData();
                // save in history
                new Thread(new HistorySaveTask(request, result, this)).start();
            }
        } else {
            showNoTextFound();
        }
    }

    /**
     * Types 2, 3 and 4 are handled directly: no-text dialog, out-of-memory toast, processing-error
     * toast. Other types depend on the detector type chosen for the current language and on
     * detector availability.
     */
    @Override
    public final void onDetectorError(int type) {
        if (type == 2) {
            showNoTextFound();
        } else if (type == 3) {
            resetRegionSelector();
            UiUtils.showToast(R.string.error_out_of_memory);
        } else if (type == 4) {
            resetRegionSelector();
            UiUtils.showToast(R.string.error_while_processing);
        } else {
            int detectorType = detector.getDetectorType(Preferences.getLanguageCode(this));
            if (detectorType == 2 && detector.isAvailable()) {
                if (type == 0) {
                    switchToAutoDetector();
                    Toast.makeText(this, getString(R.string.detector_changed_message), Toast.LENGTH_SHORT).show();
                } else if (type == 1) {
                    // The first type-1 error shows the limit dialog; once the notified flag is
                    // set, later ones switch to the auto detector with a toast.
                    boolean notified = PreferenceManager.getDefaultSharedPreferences(App.getInstance())
                            .getBoolean(App.getInstance().getString(R.string.pref_key_notified_today_exceed), false);
                    if (!notified) {
                        showRemoteExceedDialog();
                    } else {
                        // show toast and switch back to offline mode
                        switchToAutoDetector();
                        Toast.makeText(this, getString(R.string.detector_changed_remote_exceed_message), Toast.LENGTH_LONG).show();
                    }

                }
            } else if (detectorType == 1 && detector.isAvailable()) {
                if (type == 0) {
                    UiUtils.showDialog(this, getString(R.string.network_problem), getString(R.string.network_problem_message),
                            getString(R.string.network_problem_ok),
                            getString(R.string.network_problem_go_setting),
                            new NetworkRetryListener(this),
                            new NetworkDismissListener(this));
                } else if (type == 1) {
                    showRemoteExceedDialog();
                }
            } else {
                showNoTextFound();
            }
        }
    }

    private void showRemoteExceedDialog() {
        // The flag is set before the dialog is shown, so a later type-1 error on detector type 2
        // takes the switch-and-toast path.
        Preferences.setRemoteExceedNotified(true);
        UiUtils.showDialog(this, getString(R.string.remote_exceed),
                getString(R.string.remote_exceed_message, Preferences.getRemoteExceedCount()),
                getString(R.string.use_offline), getString(R.string.go_setting),
                new RemoteExceedOfflineListener(this),
                new RemoteExceedSettingsListener(this));
    }

    /**
     * Sets detector type 0 and saves the auto preference, so the choice survives a restart.
     */
    public final void switchToAutoDetector() {
        detector.setDetectorType(0);
        Preferences.setDetectorPreference(this, getString(R.string.pref_values_detector_auto));
    }

    /**
     * Stops the running selection and resets the detector, ready for another attempt.
     */
    private void resetRegionSelector() {
        regionSelector.cancelSelection();
        detector.resetDetector();
    }

    private void showNoTextFound() {
        resetRegionSelector();
        UiUtils.showDialog(this, getString(R.string.no_text_found), getString(R.string.no_text_found_message),
                getString(R.string.go_setting), getString(R.string.cancel),
                new NoTextSettingsListener(this),
                new NoTextCancelListener(this));
    }




    /**
     * Slides the menu off screen by its own height or width, or jumps there when now is true, and
     * hides the sub menu. The selector then receives the current menu rectangle.
     */
    public final void hideMenu(boolean now) {
        // slide the menu out of the screen, down in portrait and to the side in landscape
        if (mOrientation != 0 && mOrientation != 8) {
            if (now) {
                menu.setTranslationY(menu.menuLayout.getHeight());
            } else {
                menu.animate().translationY(menu.menuLayout.getHeight()).setDuration(500L)
                        .setInterpolator(menu.interpolator).start();
            }
        } else if (now) {
            menu.setTranslationX(menu.menuLayout.getWidth());
        } else {
            menu.animate().translationX(menu.menuLayout.getWidth()).setDuration(500L)
                    .setInterpolator(menu.interpolator).start();
        }
        menu.setSubMenuVisible(false);
        if (regionSelector != null) {
            regionSelector.updateMenuRect(menuRect);
        }
    }

    /**
     * Reverses hideMenu on the same axis and collapses an expanded menu.
     */
    private void showMenu(boolean now) {
        if (mOrientation != 0 && mOrientation != 8) {
            if (now) {
                menu.setTranslationY(0f);
            } else {
                menu.animate().translationY(0f).setDuration(500L).setInterpolator(menu.interpolator).start();
            }
        } else if (now) {
            menu.setTranslationX(0f);
        } else {
            menu.animate().translationX(0f).setDuration(500L).setInterpolator(menu.interpolator).start();
        }
        if (menu.expanded) {
            menu.collapse();
        }
    }

    /**
     * The panel is created on first use and reused afterwards; prepare runs before every show.
     */
    private void showResultPanel() {
        if (resultPanel == null)
            resultPanel = new ResultPanelImpl(this, controlsPresenter, this);
        resultPanel.prepare();
        resultPanel.show(mOrientation);
    }

    private void hideResultPanel() {
        if (resultPanel != null) resultPanel.hide(mOrientation);
    }

    /**
     * Clears the overlap flag and brings back the control that checkMenuOverlap hid for the
     * current state.
     */
    private void clearTopOverlap() {
        regionTopReached = false;
        if (state == STATE_CONFIRM) {
            showResultPanel();
        } else if (state == STATE_PREVIEW) {
            showMenu(false);
        } else if (state == STATE_RESULT) {
            resultController.showPanel();
        }
    }

    private void showTopLayout() {
        topLayoutHidden = false;
        ViewAnimUtils.show(topLayout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery picks load the chosen image. Permission results retry the gallery. Returning
        // from language settings re-reads the language and auto-rotate preference. History picks
        // reload the stored result and its image.
        switch (requestCode) {
            case PICK_IMAGE:
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    if (uri != null) loadImageFromUri(uri);
                }
                break;
            case GET_ALL_PERMISSION:
                openGallery();
                break;
            case LANGUAGE_CODE:
                String language = Preferences.getLanguageCode(this);
                detector.setLanguage(language);
                autoRotate = Preferences.isAutoRotate(this);
                // Turning auto-rotate off gives control back to the system; turning it on restarts
                // the sensor listener.
                if (!autoRotate) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                } else {
                    orientationListener.enable();
                }
                break;
            case OPEN_HISTORY:
                if (resultCode == RESULT_OK) {
                    HistoryItem result = data.getParcelableExtra("history");
                    if (result != null) {
                        RecognitionResult res = HistoryRepository.load(this, result.id);
                        // A missing stored result leaves the current state unchanged.
                        if (res == null) break;
                        try {

                            lastResult = res;
                            lastResult.historyId = result.id;
                            disposeLoaders();
                            // load image
                            UiUtils.showLoading(this);

                            // The history image is read from its saved file path;
                            // HistoryLoadCallback receives it, and failure goes to
                            // onImageLoadError.
                            fileImageLoader = new FileImageLoader(new File(result.imagePath));
                            fileImageLoader.load(new HistoryLoadCallback(this), this::onImageLoadError);
                        } catch (Exception e) {
                            setState(STATE_PREVIEW);
                        }
                    } else {
                        setState(STATE_PREVIEW);
                    }
                } else {
                    setState(STATE_PREVIEW);
                }
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        OrientationUtils.handlePermissionResult(this, requestCode, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Fixes the screen at its current rotation. For example, ROTATION_90 maps to landscape and
     * ROTATION_270 to reverse landscape.
     */
    private void lockOrientation() {
        orientationLocked = true;
        int rotation = getDisplayRotation();
        int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        switch (rotation) {
            case Surface.ROTATION_0:
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            case Surface.ROTATION_90:
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            case Surface.ROTATION_180:
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                break;
            case Surface.ROTATION_270:
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                break;
        }
        setRequestedOrientation(orientation);
    }

    /**
     * With auto-rotate off the system orientation is restored; with it on, OrientationListener
     * resumes its requests on the next reading.
     */
    private void unlockOrientation() {
        orientationLocked = false;
        if (!autoRotate) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    private void hideLoadingDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Loads only a banner that is hidden and not already loading, so repeated resumes do not start
     * duplicate requests.
     */
    private void showAd() {
        if (adView != null && adView.getVisibility() != View.VISIBLE && !adView.isLoading()) {
            AdUtils.loadAd(adView);
            adView.resume();
        }
    }

    /**
     * Returns 0 unless the banner is visible, so showCapturedImage adds no top padding for a
     * hidden or missing ad.
     */
    public final int getAdHeight() {
        return (adView != null && adView.getVisibility() == View.VISIBLE) ? adView.getHeight() : 0;
    }

    public final void setAdVisible(boolean visible) {
        if (adView != null) adView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads the static orientation, so it reflects the value last set in onCreate or
     * startCameraPreview.
     */
    public static boolean isLandscape() {
        return mOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                || mOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    private int getDisplayRotation() {
        // Falls back to 0, which equals Surface.ROTATION_0, when the window service is missing.
        int rotation = 0;
        WindowManager service = (WindowManager) getSystemService(WINDOW_SERVICE);
        if (service != null) {
            rotation = service.getDefaultDisplay().getRotation();
        }
        return rotation;
    }

    /**
     * Disposes and forgets both image loaders; called before each new load and on destroy so a
     * finished load cannot reach a replaced or destroyed screen.
     */
    private void disposeLoaders() {
        if (imageUriLoader != null) {
            imageUriLoader.dispose();
            imageUriLoader = null;
        }
        if (fileImageLoader != null) {
            fileImageLoader.dispose();
            fileImageLoader = null;
        }
    }
}
