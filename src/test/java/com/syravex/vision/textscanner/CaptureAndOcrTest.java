package com.syravex.vision.textscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.syravex.vision.textscanner.Host.HAS_RESULT;
import static com.syravex.vision.textscanner.Host.PENDING;
import static com.syravex.vision.textscanner.Host.PREVIEW;
import static com.syravex.vision.textscanner.Host.PROCESSING_IMAGE;
import static com.syravex.vision.textscanner.Host.REGION_IDLE;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.view.View;

import com.syravex.vision.textscanner.app.App;
import com.syravex.vision.textscanner.features.main.CameraActivity;
import com.syravex.vision.textscanner.features.main.region.RegionSelector;
import com.syravex.vision.textscanner.history.entities.HistoryModel;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;

import ocrserver.OcrServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import unnamed.DetectorRequestHandler;
import unnamed.DeviceSession;
import unnamed.ErrorCodes;
import unnamed.OcrResult;
import unnamed.OcrResultConsumer;
import unnamed.PreferenceManagerHelper;
import unnamed.RecognitionResult;
import unnamed.RxHelper;
import unnamed.ScanRequest;
import unnamed.UsageInfo;

/**
 * The camera screen: a photo taken, its region selected and its
 * words recognised on the device (tesseract) or by the loopback server, a picked or shared image,
 * and the error paths; then the daily limit, the empty-text branch and the crop of a region.
 * The scan over a region ends only after the region view has drawn the result's outlines, as
 * the screen draws on every frame on a device; Robolectric draws nothing by itself, so Host.run()
 * draws the window between idles as a device would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureAndOcrTest {

    /**
     * Two printed lines; at 640x480 the first lies in rows ~122-192 and columns ~32-290, the
     * second in rows ~314-384.
     */
    private static final String[] PAGE = {"TEXT", "BLUE MOON"};

    private final Application app = RuntimeEnvironment.getApplication();
    private OcrServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null) server.stop();
        Host.resetDatabase();
    }

    private static RegionSelector selector(CameraActivity screen) {
        return screen.regionViewController.regionSelector;
    }

    /** From the launcher: the capture button, then the camera's next preview frame shows the page. */
    private static CameraActivity capture(String... lines) throws Exception {
        CameraActivity screen = Host.startApp();
        Host.capture(screen, Host.textImage(640, 480, lines));
        return screen;
    }

    /** A tap on the captured image (in its region when one is set), then the scan to its end. */
    private static void recognise(CameraActivity screen, int endState) throws Exception {
        Host.tapImage(screen);
        assertEquals(PENDING, screen.captureState);
        Host.until(screen, () -> screen.captureState == endState);
    }

    private File png(Bitmap bitmap) throws Exception {
        File file = new File(app.getCacheDir(), "page" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private void useServer(String address) {
        PreferenceManagerHelper.getPreferences(app).edit()
                .putString(app.getString(R.string.pref_key_api_link), address).commit();
    }

    private static HistoryModel stored(long id) throws Exception {
        return Host.offMainThread(() -> App.getDatabase().historyDao().getById(id));
    }

    /** A long press on the capture button freezes the next frame; the camera stops. */
    @Test
    public void photoIsTakenAndFrozen() throws Exception {
        CameraActivity screen = Host.startApp();
        Camera camera = Host.camera(screen);
        // manual mode: no live recogniser takes the preview frames
        assertNull(screen.autoDetectController.autoDetector);
        screen.cameraMenu.captureButton.performLongClick();
        shadowOf(camera).invokePreviewCallback(Host.nv21(Host.textImage(640, 480, PAGE)));
        Host.until(screen, () -> screen.captureState == REGION_IDLE);
        Host.run(screen, 600);

        Bitmap shown = selector(screen).capturedImageView.getCapturedBitmap();
        assertEquals(640, shown.getWidth());
        assertEquals(480, shown.getHeight());
        assertTrue(Color.red(shown.getPixel(5, 5)) > 200);
        assertTrue(selector(screen).settings.captured);
        assertFalse(shadowOf(camera).isPreviewing());
        assertNull(screen.autoDetectController.cameraController.camera);
        assertTrue(screen.orientationLocked);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
        assertTrue(screen.tipController.shown);
        assertEquals(screen.cameraMenu.getHeight(), screen.cameraMenu.getTranslationY(), 0.5f);
    }

    /** On the device: a tap recognises the photo; the words are shown and stored. */
    @Test
    public void photoIsRecognisedOnDevice() throws Exception {
        CameraActivity screen = capture(PAGE);
        // back during the scan cancels it: the photo stays, ready for another tap
        Host.tapImage(screen);
        screen.onBackPressed();
        Host.run(screen, 3000);
        assertEquals(REGION_IDLE, screen.captureState);
        assertFalse(selector(screen).scanning);
        assertTrue(selector(screen).settings.selectEnabled);
        recognise(screen, HAS_RESULT);

        RecognitionResult result = screen.presenter.result;
        assertTrue(result.content, result.content.contains("TEXT") && result.content.contains("MOON"));
        assertNull(result.originalJson);
        assertTrue(screen.resultFragment.isAdded());
        assertEquals(result, screen.resultFragment.result);
        Host.until(screen, () -> !screen.presenter.saving);
        assertTrue(stored(result.requestId).resultPreview.contains("BLUE"));
        assertEquals(0, RxHelper.loadUsageInfo().timesToday);
    }

    /** On the server: with its address set, the scan goes to the loopback server and counts. */
    @Test
    public void photoIsRecognisedOnServer() throws Exception {
        server = OcrServer.start(0);
        useServer(server.address());
        CameraActivity screen = capture(PAGE);
        recognise(screen, HAS_RESULT);

        RecognitionResult result = screen.presenter.result;
        assertNotNull(result.originalJson);
        assertTrue(result.content, result.content.contains("TEXT") && result.content.contains("BLUE"));
        assertEquals(1, RxHelper.loadUsageInfo().timesToday);
        Host.until(screen, () -> !screen.presenter.saving);
        assertNotNull(stored(result.requestId));
    }

    /**
     * The region and the crop rule: a too-flat drag is dropped and leaves no region; a region dragged
     * over the first line, the view zooms into it and its bottom handle moves its bottom edge; the
     * selection reaches the menu and the tip panel, and only that line's pixels are recognised.
     */
    @Test
    public void regionIsSelectedAndCropped() throws Exception {
        CameraActivity screen = capture(PAGE);
        RegionSelector selector = selector(screen);
        // the photo fills the 320 px wide view at half scale: line 1 in rows ~61-96, line 2 ~157-192
        assertEquals(320, selector.getWidth());
        Host.drag(selector, 10, 45, 200, 60);
        assertFalse(selector.settings.editing);
        assertTrue(selector.isFullRegion(selector.settings.editRegion));
        Host.drag(selector, 10, 45, 200, 120);
        assertTrue(selector.settings.editing);
        assertTrue(screen.cameraMenu.areaSelected);
        assertEquals(View.VISIBLE, screen.tipController.tipText.getVisibility());
        Host.run(screen, 600);
        Rect region = new Rect(selector.settings.editRegion);
        assertTrue(region.toString(), region.width() > 190 && !selector.isFullRegion(selector.zoomRect));
        Host.drag(selector, region.centerX(), region.bottom, region.centerX(), region.bottom - 14);
        assertEquals(region.bottom - 14, selector.settings.editRegion.bottom);
        assertEquals(region.top, selector.settings.editRegion.top);
        Host.run(screen, 600);

        recognise(screen, HAS_RESULT);
        Rect crop = screen.presenter.request.region;
        assertTrue(crop.toString(), crop.top < 122 && crop.bottom > 192 && crop.bottom < 314);
        assertTrue(crop.toString(), crop.left < 32 && crop.right > 300 && crop.right < 640);
        String text = screen.presenter.result.content;
        assertTrue(text, text.contains("TEXT") && !text.contains("MOON"));
    }

    /** The gallery button asks a picker for an image (request 100); the picked one opens. */
    @Test
    public void galleryImageIsImported() throws Exception {
        CameraActivity screen = Host.startApp();
        screen.findViewById(R.id.galleryButton).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(100, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        File file = png(Host.textImage(400, 300, PAGE));
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Host.until(screen, () -> screen.captureState == REGION_IDLE);
        assertEquals(400, selector(screen).capturedImageView.getCapturedBitmap().getWidth());

        // no picker on the device: the error dialog
        screen.onBackPressed();
        shadowOf(app).checkActivities(true);
        screen.findViewById(R.id.galleryButton).performClick();
        assertEquals(app.getString(R.string.error_cant_open_gallery), Host.dialogMessage());
    }

    /** An image shared to the app opens for recognition without starting the camera. */
    @Test
    public void sharedImageOpensForRecognition() throws Exception {
        Host.device();
        File file = png(Host.textImage(400, 300, PAGE));
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file)).setClass(app, CameraActivity.class);
        CameraActivity screen = Host.start(share);
        assertEquals(PROCESSING_IMAGE, screen.captureState);
        assertNull(screen.autoDetectController);
        Host.until(screen, () -> screen.captureState == REGION_IDLE);
        assertEquals(300, selector(screen).capturedImageView.getCapturedBitmap().getHeight());
        recognise(screen, HAS_RESULT);
        assertTrue(screen.presenter.result.content.contains("BLUE"));
    }

    /** No text, a slow then unreachable server, an unreadable picked file, no camera. */
    @Test
    public void errorsShowTheirMessageAndReset() throws Exception {
        CameraActivity screen = capture();
        recognise(screen, PREVIEW);
        assertEquals(app.getString(R.string.no_text_found_message), Host.dialogMessage());
        assertNull(screen.presenter.result);

        try (ServerSocket silent = new ServerSocket(0)) {
            useServer("http://127.0.0.1:" + silent.getLocalPort() + "/");
            screen.processGalleryImage(Uri.fromFile(png(Host.textImage(400, 300, PAGE))));
            Host.until(screen, () -> screen.captureState == REGION_IDLE);
            recognise(screen, PENDING);
            Host.idle(10_000);
            assertEquals(app.getString(R.string.network_problem_slow_message), Host.dialogMessage());
        }
        Host.until(screen, () -> screen.captureState == REGION_IDLE);
        assertEquals(app.getString(R.string.error_can_not_connect), ShadowToast.getTextOfLatestToast());
        assertTrue(selector(screen).settings.selectEnabled);

        File broken = new File(app.getCacheDir(), "broken.png");
        java.nio.file.Files.write(broken.toPath(), new byte[] {1, 2, 3});
        screen.processGalleryImage(Uri.fromFile(broken));
        Host.until(screen, () -> screen.captureState == PREVIEW);
        assertEquals(app.getString(R.string.error_load_image), ShadowToast.getTextOfLatestToast());

        // a camera that cannot be opened (ShadowCamera always opens one) reaches the screen's handler
        screen.autoDetectController.cameraController.errorHandler.accept("Camera could not be opened");
        assertEquals(app.getString(R.string.error_camera), Host.dialogMessage());
    }

    /**
     * The daily limit of server scans: allowed, refused at 3 (the photo is then recognised on the
     * device), reset on a new day, none for pro.
     */
    @Test
    public void dailyLimitOfServerScans() throws Exception {
        server = OcrServer.start(0);
        useServer(server.address());
        CameraActivity screen = capture(PAGE);
        ScanRequest request = new ScanRequest(Host.textImage(300, 90, "HELLO"), new Rect(0, 0, 300, 90), 1, 1L);
        long now = System.currentTimeMillis();

        RxHelper.saveUsageInfo(new UsageInfo(now, 2));
        assertTrue(scan(screen, request) instanceof OcrResult.OcrSuccess);
        assertEquals(3, RxHelper.loadUsageInfo().timesToday);
        OcrResult refused = scan(screen, request);
        assertEquals(ErrorCodes.DAILY_LIMIT, ((OcrResult.OcrFailure) refused).error);
        recognise(screen, HAS_RESULT);
        assertEquals(app.getString(R.string.detector_changed_remote_exceed_message), ShadowToast.getTextOfLatestToast());
        assertNull(screen.presenter.result.originalJson);
        assertEquals(3, RxHelper.loadUsageInfo().timesToday);

        RxHelper.saveUsageInfo(new UsageInfo(now - 86_400_000L, 3));
        assertTrue(scan(screen, request) instanceof OcrResult.OcrSuccess);
        assertEquals(1, RxHelper.loadUsageInfo().timesToday);

        // pro as a promo code stores it (SettingsTest grants one; no purchase passes the licence check)
        RxHelper.saveUsageInfo(new UsageInfo(now, 3));
        PreferenceManagerHelper.setPro(app, true);
        assertTrue(scan(screen, request) instanceof OcrResult.OcrSuccess);
    }

    private static OcrResult scan(CameraActivity screen, ScanRequest request) {
        Object single = new DetectorRequestHandler(screen.presenter.repository, request)
                .apply(DeviceSession.Type.REMOTE);
        return (OcrResult) ((io.reactivex.Single<?>) single).blockingGet();
    }

    /** No text: a server answer without annotations fails; a result without items is not kept. */
    @Test
    public void emptyTextIsNotKept() throws Exception {
        server = OcrServer.start(0);
        useServer(server.address());
        CameraActivity screen = Host.startApp();
        ScanRequest blank = new ScanRequest(Host.textImage(200, 60), new Rect(0, 0, 200, 60), 1, 2L);
        OcrResult answer = screen.presenter.repository.detector.remoteDetector().apply(blank);
        assertEquals(ErrorCodes.NO_TEXT, ((OcrResult.OcrFailure) answer).error);

        RecognitionResult empty = new RecognitionResult(3L, blank.croppedImage, blank.originalImage, 1,
                blank.region, "", "en", null, new java.util.ArrayList<>());
        new OcrResultConsumer(screen.presenter, 1).accept(new OcrResult.OcrSuccess(empty));
        Host.idle();
        assertNull(screen.presenter.result);
        assertFalse(screen.presenter.saving);
        assertEquals(app.getString(R.string.no_text_found_message), Host.dialogMessage());
        assertEquals(PREVIEW, screen.captureState);
    }
}
