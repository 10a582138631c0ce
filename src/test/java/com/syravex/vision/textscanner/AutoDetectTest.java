package com.syravex.vision.textscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.syravex.vision.camera.ui.GraphicOverlay;
import com.syravex.vision.textscanner.features.auto.AutoDetectorOverlayView;
import com.syravex.vision.textscanner.features.main.CameraActivity;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AutoTextDetector;
import unnamed.ContactsFragment;
import unnamed.OcrGraphic;
import unnamed.ProcessingJob;
import unnamed.RecyclerAdapter;
import unnamed.ScanResultFragment;

/** Live auto-detect on the camera screen, fed preview frames as the camera gives them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AutoDetectTest {

    private static final String PHONE = "415 555 0132", MAIL = "bo@mail.com", LINK = "www.abc.com";
    /** A page with the three items, a blank line apart. */
    private static final String[] PAGE = {PHONE, "", MAIL, "", LINK};

    private static AutoDetectorOverlayView overlay(CameraActivity screen) {
        return screen.autoDetectController.autoDetector.overlayView;
    }

    /** Whom the camera hands its preview frames to. */
    private static Object frameReceiver(CameraActivity screen) {
        return ReflectionHelpers.getField(shadowOf(Host.camera(screen)), "previewCallback");
    }

    /** The user flips the auto mode switch of the camera menu. */
    private static void flipSwitch(CameraActivity screen) {
        screen.cameraMenu.autoModeSwitch.performClick();
        Host.idle();
    }

    /**
     * The camera's next preview frame, at the preview size the code set, shows a page with these
     * lines; a sensor mounted at 90 degrees sees the upright page turned a quarter left.
     */
    private static void feed(CameraActivity screen, int sensorDegrees, String... lines) {
        Camera.Size size = Host.camera(screen).getParameters().getPreviewSize();
        Bitmap page;
        if (sensorDegrees == 0) {
            page = Host.textImage(size.width, size.height, lines);
        } else {
            Matrix turn = new Matrix();
            turn.postRotate(-sensorDegrees);
            Bitmap upright = Host.textImage(size.height, size.width, lines);
            page = Bitmap.createBitmap(upright, 0, 0, upright.getWidth(), upright.getHeight(), turn, false);
        }
        shadowOf(Host.camera(screen)).invokePreviewCallback(Host.nv21(page));
    }

    /** Feeds a frame and waits until its texts are drawn and their items counted on the badges. */
    private static AutoDetectorOverlayView recognize(CameraActivity screen, int sensorDegrees, String... lines)
            throws Exception {
        AutoDetectorOverlayView overlay = overlay(screen);
        ProcessingJob before = overlay.resultHolder;
        feed(screen, sensorDegrees, lines);
        Host.until(screen, () -> overlay.resultHolder != before && overlay.resultHolder.handle.isDisposed());
        return overlay;
    }

    /** The badges of phone, mail, link and contact icons, as shown ("" when hidden). */
    private static List<String> badges(AutoDetectorOverlayView overlay) {
        return Arrays.asList(badge(overlay.phoneIcon.badge), badge(overlay.mailIcon.badge),
                badge(overlay.linkIcon.badge), badge(overlay.contactIcon.badge));
    }

    private static String badge(TextView badge) {
        return badge.isShown() ? badge.getText().toString() : "";
    }

    /** Taps an overlay icon; returns the one page the result panel then shows. */
    private static Fragment open(AutoDetectorOverlayView overlay, View icon) {
        icon.performClick();
        Host.idle();
        assertEquals(View.VISIBLE, overlay.resultContainer.getVisibility());
        Fragment shown = null;
        for (Fragment page : overlay.tabFragmentList) {
            if (!page.isHidden()) {
                assertNull("one page at a time", shown);
                shown = page;
            }
        }
        return shown;
    }

    private static List<String> rows(Fragment page) {
        RecyclerView list = page.requireView().findViewById(R.id.rcv);
        return ((RecyclerAdapter) list.getAdapter()).items;
    }

    /** With the switch on, a frame with a phone, an address and a link gives boxes and badges. */
    @Test
    public void autoModeFindsItemsInFrames() throws Exception {
        CameraActivity screen = Host.startApp();
        flipSwitch(screen);
        assertEquals(screen.getString(R.string.mode_auto_on), ShadowToast.getTextOfLatestToast());

        AutoDetectorOverlayView overlay = recognize(screen, 0, PAGE);
        assertEquals(3, overlay.ocrGraphicOverlay.graphics.size());
        assertEquals(Arrays.asList("1", "1", "1", "1"), badges(overlay));
        assertTrue(overlay.textItem.isShown());
    }

    /** Each icon opens its page with the items found; back closes the panel, off ends auto mode. */
    @Test
    public void overlayIconsOpenPages() throws Exception {
        CameraActivity screen = Host.startApp();
        flipSwitch(screen);
        AutoDetectorOverlayView overlay = recognize(screen, 0, PAGE);

        assertEquals(Arrays.asList(PHONE), rows(open(overlay, overlay.phoneIcon)));
        assertEquals(Arrays.asList(MAIL), rows(open(overlay, overlay.mailIcon)));
        assertEquals(Arrays.asList(LINK), rows(open(overlay, overlay.linkIcon)));
        ContactsFragment contact = (ContactsFragment) open(overlay, overlay.contactIcon);
        assertEquals(Arrays.asList(PHONE), contact.contact.phoneNumbers);
        assertEquals(Arrays.asList(MAIL), contact.contact.emails);
        assertEquals(Arrays.asList(LINK), contact.contact.websites);
        ScanResultFragment text = (ScanResultFragment) open(overlay, overlay.textItem);
        String all = text.resultText.getText().toString();
        assertTrue(all, all.contains(PHONE) && all.contains(MAIL) && all.contains(LINK));

        overlay.findViewById(R.id.btnBack).performClick();
        assertEquals(View.GONE, overlay.resultContainer.getVisibility());
        overlay.findViewById(R.id.imvOff).performClick();
        Host.idle();
        assertFalse(screen.autoModeEnabled);
        assertFalse(screen.cameraMenu.autoModeSwitch.isChecked());
        assertNull(overlay.getParent());
    }

    /**
     * A phone whose back sensor is mounted at 90 degrees gives sideways frames: the boxes land on
     * the upright view where each line stands on the page.
     */
    @Test
    public void boxesMapToViewUnderRotation() throws Exception {
        CameraActivity screen = Host.startApp();
        Camera.CameraInfo sideways = new Camera.CameraInfo();
        sideways.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        sideways.orientation = 90;
        ShadowCamera.addCameraInfo(0, sideways);
        flipSwitch(screen);
        GraphicOverlay<OcrGraphic> view = recognize(screen, 90, PAGE).ocrGraphicOverlay;
        assertEquals(3, view.graphics.size());

        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        float pageHeight = Host.camera(screen).getParameters().getPreviewSize().width;
        float textSize = pageHeight / 11;   // Host.textImage: 5 lines
        for (OcrGraphic box : view.graphics) {
            String value = box.text.getValue();
            int line = value.contains("@") ? 2 : value.contains("www") ? 4 : 0;
            RectF shown = box.mapToOverlay(box.text.getBoundingBox());
            // the line's baseline and start, as parts of the upright page
            assertEquals(value, textSize * (2 * line + 2) / pageHeight, shown.bottom / view.getHeight(),
                    0.3f * textSize / pageHeight);
            assertEquals(value, 0.05f, shown.left / view.getWidth(), 0.02f);
        }
    }

    /**
     * Badges count each item once across frames; a frame without text clears the boxes only; the
     * refresh icon empties everything.
     */
    @Test
    public void badgesCountDistinctItemsUntilRefresh() throws Exception {
        CameraActivity screen = Host.startApp();
        flipSwitch(screen);
        AutoDetectorOverlayView overlay = recognize(screen, 0, PAGE);
        recognize(screen, 0, "212 555 0199", "", MAIL);
        assertEquals(Arrays.asList("2", "1", "1", "1"), badges(overlay));

        feed(screen, 0);
        Host.until(screen, () -> overlay.ocrGraphicOverlay.graphics.isEmpty());
        assertEquals(Arrays.asList("2", "1", "1", "1"), badges(overlay));

        overlay.refreshView.performClick();
        assertEquals(Arrays.asList("", "", "", ""), badges(overlay));
        assertFalse(overlay.contactIcon.isShown());
        assertFalse(overlay.textItem.isShown());
        assertFalse(overlay.refreshView.isShown());
    }

    /** The switch turns auto mode on and off; off returns to the plain preview and frames go nowhere. */
    @Test
    public void switchTurnsAutoModeOnAndOff() throws Exception {
        CameraActivity screen = Host.startApp();
        ViewGroup container = screen.regionViewController.regionContainer;
        assertNull(frameReceiver(screen));

        flipSwitch(screen);
        AutoTextDetector detector = screen.autoDetectController.autoDetector;
        assertTrue(screen.autoModeEnabled);
        assertSame(container, detector.overlayView.getParent());
        assertSame(detector, frameReceiver(screen));
        screen.orientationListener.onOrientationChanged(270);   // turned sideways: the lock holds
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());

        flipSwitch(screen);
        screen.orientationListener.onOrientationChanged(270);   // the screen turns once released
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        assertEquals(screen.getString(R.string.mode_auto_off), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.autoModeEnabled);
        assertNull(screen.autoDetectController.autoDetector);
        assertNull(detector.overlayView.getParent());
        assertNull(frameReceiver(screen));
        assertTrue(shadowOf(Host.camera(screen)).isPreviewing());
    }

    /** A detector that cannot load (no language data on the device): the error dialog, manual mode kept. */
    @Test
    public void detectorThatCannotLoadShowsError() throws Exception {
        CameraActivity screen = Host.startApp();
        System.setProperty("tesseract.data", Files.createTempDirectory("nodata").toString());
        try {
            flipSwitch(screen);
        } finally {
            System.clearProperty("tesseract.data");
        }
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.ocr_not_available)));
        assertEquals(screen.getString(R.string.detector_load_error_message), Host.dialogMessage());
        assertFalse(screen.cameraMenu.autoModeSwitch.isChecked());
        assertFalse(screen.autoModeEnabled);
        assertNull(frameReceiver(screen));
        ViewGroup container = screen.regionViewController.regionContainer;
        for (int i = 0; i < container.getChildCount(); i++) {
            assertFalse(container.getChildAt(i) instanceof AutoDetectorOverlayView);
        }
    }
}
