package com.syravex.vision.textscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.view.menu.MenuPopupHelper;

import com.syravex.vision.textscanner.features.main.CameraActivity;
import com.syravex.vision.textscanner.features.main.menu.camera.customseekbar.CustomHorizontalSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.FlashToggleController;
import unnamed.PreferenceManagerHelper;

/** The camera screen, run from the launcher as a user and the camera device would. */
@RunWith(RobolectricTestRunner.class)
public class CameraScreenTest {

    /**
     * Drags a seek bar's thumb to the fraction of its width, as a finger does; the screen draws a
     * frame between the events (the bar takes its progress from the drawn thumb).
     */
    private static void drag(CustomHorizontalSeekBar bar, float fraction) {
        float x = fraction * bar.getWidth();
        Host.touch(bar, MotionEvent.ACTION_DOWN, x, 10);
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));
        Host.touch(bar, MotionEvent.ACTION_MOVE, x, 10);
        Host.touch(bar, MotionEvent.ACTION_UP, x, 10);
        Host.idle();
    }

    /** The launcher reaches the camera screen with the preview running on the back camera. */
    @Test
    public void cameraScreenRunsPreview() throws Exception {
        CameraActivity screen = Host.startApp();
        Camera camera = Host.camera(screen);
        assertTrue(shadowOf(camera).isPreviewing());
        assertTrue(screen.autoDetectController.cameraController.isPreviewActive());
        // the sizes the preview chose are the camera's
        assertEquals(screen.cameraPreview.getCustomPreviewSize(), camera.getParameters().getPreviewSize());
        assertEquals(screen.cameraPreview.pictureSize, camera.getParameters().getPictureSize());
        assertSame(screen.cameraPreview, screen.previewContainer.getChildAt(0));
        assertTrue(screen.cameraMenu.dirty);
        assertEquals(View.VISIBLE, screen.cameraMenu.getVisibility());
    }

    /**
     * The start mode from "last_app_version": a fresh install, an update (the stored camera sizes
     * of the older version are dropped and chosen again) and any other start (they are reused).
     */
    @Test
    public void startModeFollowsLastAppVersion() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Host.device());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class);

        ActivityController<CameraActivity> fresh = Robolectric.buildActivity(CameraActivity.class, intent).setup();
        assertEquals(1, fresh.get().appStartInfo.startMode);
        int installed = prefs.getInt("last_app_version", -1);
        assertEquals(installed, fresh.get().appStartInfo.versionCode);
        Camera.Size chosen = Host.camera(fresh.get()).getParameters().getPictureSize();
        fresh.pause().stop().destroy();

        storeSizes(prefs.edit().putInt("last_app_version", installed - 1)
                .putBoolean("more_app_opt_out_dialog", true));
        ActivityController<CameraActivity> update = Robolectric.buildActivity(CameraActivity.class, intent).setup();
        assertEquals(2, update.get().appStartInfo.startMode);
        assertEquals(chosen, Host.camera(update.get()).getParameters().getPictureSize());
        assertEquals(chosen.width, prefs.getInt("pictureWidth", -1));
        assertFalse(prefs.getBoolean("more_app_opt_out_dialog", true));
        update.pause().stop().destroy();

        storeSizes(prefs.edit());
        ActivityController<CameraActivity> other = Robolectric.buildActivity(CameraActivity.class, intent).setup();
        assertEquals(3, other.get().appStartInfo.startMode);
        Camera.Size reused = Host.camera(other.get()).getParameters().getPictureSize();
        assertEquals(320, reused.width);
        assertNotEquals(chosen, reused);
        assertEquals(installed, prefs.getInt("last_app_version", -1));
    }

    private static void storeSizes(SharedPreferences.Editor editor) {
        editor.putInt("pictureWidth", 320).putInt("pictureHeight", 240)
                .putInt("previewWidth", 320).putInt("previewHeight", 240).commit();
    }

    /** The flash button, the zoom and EV bars change the camera and the flash icon follows. */
    @Test
    public void flashZoomExposureChangeCamera() throws Exception {
        CameraActivity screen = Host.startApp();
        Camera.Parameters device = Host.camera(screen).getParameters();
        // this device has a torch and a 10-step zoom
        shadowOf(device).setSupportedFlashModes("off", "torch");
        device.set("zoom-supported", "true");
        device.set("max-zoom", "10");
        View root = screen.getWindow().getDecorView();
        Host.tap(root, root.getWidth() / 2f, root.getHeight() / 3f);
        Host.idle();
        FlashToggleController flash = screen.autoDetectController.flashController;
        assertTrue(flash.visible);
        Host.idle(500);   // the sub menu fades in

        flash.flashButton.performClick();
        assertEquals("torch", Host.camera(screen).getParameters().getFlashMode());
        assertSame(flash.flashTorchIcon, ((BitmapDrawable) flash.flashButton.getDrawable()).getBitmap());
        flash.flashButton.performClick();
        assertEquals("off", Host.camera(screen).getParameters().getFlashMode());
        assertSame(flash.flashOffIcon, ((BitmapDrawable) flash.flashButton.getDrawable()).getBitmap());

        drag(flash.zoomSeekBar, 0.5f);
        assertEquals(5, Host.camera(screen).getParameters().getZoom());
        drag(flash.evSeekBar, 1f);
        assertEquals(6, Host.camera(screen).getParameters().getExposureCompensation());
        // a touch with no frame drawn since reports its own position
        Host.tap(flash.zoomSeekBar, 0.2f * flash.zoomSeekBar.getWidth(), 10);
        assertEquals(2, Host.camera(screen).getParameters().getZoom());

        // a tap hides the sub menu once it has faded out; the next tap shows it again
        Host.tap(root, root.getWidth() / 2f, root.getHeight() / 3f);
        Host.run(screen, 600);
        assertEquals(View.GONE, flash.parentLayout.getVisibility());
        Host.tap(root, root.getWidth() / 2f, root.getHeight() / 3f);
        assertEquals(View.VISIBLE, flash.parentLayout.getVisibility());
    }

    /** A tap on the preview sets the camera's focus area at the touched point and focuses. */
    @Test
    public void tapSetsFocusArea() throws Exception {
        CameraActivity screen = Host.startApp();
        View surface = screen.cameraPreview.previewView;
        int[] at = new int[2];
        surface.getLocationInWindow(at);
        float x = at[0] + surface.getWidth() * 0.75f, y = at[1] + surface.getHeight() * 0.25f;
        Host.tap(screen.getWindow().getDecorView(), x, y);
        Host.idle();

        Camera camera = Host.camera(screen);
        Rect area = camera.getParameters().getFocusAreas().get(0).rect;
        assertEquals(500, area.centerX(), 10);
        assertEquals(-500, area.centerY(), 10);
        assertTrue(shadowOf(camera).hasRequestedAutoFocus());
    }

    /** The rotation popup's choice is stored, the icon follows, and so does the orientation. */
    @Test
    public void rotationMenuChoosesMode() throws Exception {
        CameraActivity screen = Host.startApp();
        ImageView button = screen.cameraMenu.rotationButton;
        button.performClick();
        MenuPopupHelper popup = screen.cameraMenu.rotationPopup;
        assertTrue(popup.isShowing());
        ListView items = items(popup);
        items.performItemClick(null, 1, items.getItemIdAtPosition(1));   // "use device"
        assertFalse(PreferenceManagerHelper.isAutoRotation(screen));
        assertEquals(R.drawable.ic_rotation_device, shadowOf(button.getDrawable()).getCreatedFromResId());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, screen.getRequestedOrientation());
        screen.orientationListener.onOrientationChanged(270);   // the sensor: turned sideways
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, screen.getRequestedOrientation());

        button.performClick();
        items = items(screen.cameraMenu.rotationPopup);
        items.performItemClick(null, 0, items.getItemIdAtPosition(0));   // "auto"
        assertTrue(PreferenceManagerHelper.isAutoRotation(screen));
        assertEquals(R.drawable.ic_rotation_auto, shadowOf(button.getDrawable()).getCreatedFromResId());
        screen.orientationListener.onOrientationChanged(270);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
    }

    /** The list of an open popup menu (its popup class is the library's own). */
    private static ListView items(MenuPopupHelper popup) throws Exception {
        Object shown = popup.getPopup();
        java.lang.reflect.Method list = shown.getClass().getMethod("getListView");
        list.setAccessible(true);
        return (ListView) list.invoke(shown);
    }

    /** The sound button flips the stored preference and its icon. */
    @Test
    public void soundButtonToggles() throws Exception {
        CameraActivity screen = Host.startApp();
        ImageView sound = screen.findViewById(R.id.btnSound);
        assertTrue(PreferenceManagerHelper.isNotificationOn());
        sound.performClick();
        assertFalse(PreferenceManagerHelper.isNotificationOn());
        assertEquals(R.drawable.ic_notification_off, shadowOf(sound.getDrawable()).getCreatedFromResId());
        sound.performClick();
        assertTrue(PreferenceManagerHelper.isNotificationOn());
        assertEquals(R.drawable.ic_notification_on, shadowOf(sound.getDrawable()).getCreatedFromResId());
    }
}
