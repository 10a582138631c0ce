package com.syravex.vision.textscanner;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.syravex.vision.textscanner.app.AppDatabase;
import com.syravex.vision.textscanner.features.main.CameraActivity;
import com.syravex.vision.textscanner.features.main.region.RegionSelector;
import com.syravex.vision.textscanner.features.setting.SettingActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the tests' runs do as Android, a device and a user would: start the app, feed the camera,
 * touch the screen, draw the window, and start each test with a fresh database.
 */
public final class Host {

    /** The camera screen's capture states (CameraActivity.captureState). */
    public static final int PREVIEW = 1, PENDING = 2, REGION_IDLE = 3, HAS_RESULT = 4, PROCESSING_IMAGE = 5;

    private Host() {}

    /** Grants the camera as a user would and gives the device one back camera. */
    public static Application device() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        return app;
    }

    /** Sends the launcher intent and follows the activities the app starts; returns the last one. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startApp() throws Exception {
        device();
        Activity screen = start(launcher());
        for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null
                && next.getComponent() != null; ) {
            screen = start(next);
        }
        return (T) screen;
    }

    /** Starts the activity an intent names, through its whole start-up, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The intent the home screen sends when the app's icon is tapped. */
    public static Intent launcher() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /**
     * The launcher intent on a device, then the camera screen that the splash starts, built but
     * not yet created, for the test to drive its life cycle.
     */
    public static ActivityController<CameraActivity> cameraScreen() throws Exception {
        device();
        Activity splash = start(launcher());
        return Robolectric.buildActivity(CameraActivity.class, shadowOf(splash).getNextStartedActivity());
    }

    /** Runs what the main looper has due now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets ms of the main looper's clock pass, running what falls due. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Idles the main looper for ms of wall time, drawing the window after each step: Robolectric
     * never draws by itself, and some work ends only once a view has drawn (the scan over a region
     * ends once the region view has drawn its outlines), as on a device that draws every frame.
     */
    public static void run(Activity screen, long ms) throws Exception {
        View root = screen.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            idle(20);
            root.draw(new Canvas(frame));
            Thread.sleep(5);
        }
    }

    /** Runs the screen as run() does until done holds (work on other threads ends on the main looper); fails after a minute. */
    public static void until(Activity screen, BooleanSupplier done) throws Exception {
        for (long end = System.currentTimeMillis() + 60_000; !done.getAsBoolean(); run(screen, 50)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
        }
    }

    /** One event of a finger at (x, y) of the view. */
    public static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /** A finger put down at (x, y) of the view and lifted 50 ms later. */
    public static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A finger put down at (x0, y0) of the view, moved to (x1, y1) in four steps and lifted there. */
    public static void drag(View view, float x0, float y0, float x1, float y1) {
        touch(view, MotionEvent.ACTION_DOWN, x0, y0);
        for (int i = 1; i <= 4; i++) {
            touch(view, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4);
        }
        touch(view, MotionEvent.ACTION_UP, x1, y1);
    }

    /** The camera device the camera screen has open (null once it is released). */
    public static Camera camera(CameraActivity screen) {
        return screen.autoDetectController.cameraController.camera;
    }

    /**
     * The capture button, then the camera's next preview frame shows the page; returns once the
     * frozen page is shown for its region to be chosen and its animation has run.
     */
    public static void capture(CameraActivity screen, Bitmap page) throws Exception {
        Camera camera = camera(screen);
        screen.cameraMenu.captureButton.performClick();
        shadowOf(camera).invokePreviewCallback(nv21(page));
        until(screen, () -> screen.captureState == REGION_IDLE);
        run(screen, 600);
    }

    /** A tap on the captured image: in the middle of its region when one is set, else of the whole. */
    public static void tapImage(CameraActivity screen) {
        RegionSelector selector = screen.regionViewController.regionSelector;
        Rect region = selector.settings.editing ? selector.settings.editRegion
                : new Rect(0, 0, selector.getWidth(), selector.getHeight());
        tap(selector, region.centerX(), region.centerY());
    }

    /** The text of the TextView of the id inside the view. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The view of the list's row at the position, as laid out. */
    public static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) throw new AssertionError("no row " + position);
        return holder.itemView;
    }

    /** The message of the dialog shown last, or null when none is showing. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing()
                ? ((TextView) dialog.findViewById(android.R.id.message)).getText().toString() : null;
    }

    /** The settings screen's preference of the key. */
    public static Preference preference(SettingActivity settings, int keyId) {
        return settingsFragment(settings).findPreference(settings.getString(keyId));
    }

    /** Taps the settings row of the key, as a user does. */
    public static void tapSetting(SettingActivity settings, String key) {
        ListView rows = settingsFragment(settings).getView().findViewById(android.R.id.list);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Object row = rows.getAdapter().getItem(i);
            if (row instanceof Preference && key.equals(((Preference) row).getKey())) {
                rows.performItemClick(null, i, rows.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no row " + key);
    }

    private static PreferenceFragment settingsFragment(SettingActivity settings) {
        return (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.settingsContainer);
    }

    /** The analytics event the app logged last. */
    public static FirebaseAnalytics.Event lastEvent() {
        List<FirebaseAnalytics.Event> events = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events;
        return events.get(events.size() - 1);
    }

    /** Runs a blocking call off the main thread, as Room asks of database calls, and gives its value. */
    public static <T> T offMainThread(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        return task.get();
    }

    /**
     * Closes the app's database and forgets it: it is one per process and the tests' process
     * outlives each test's app, so the next app opens a fresh one in its own folder.
     */
    public static void resetDatabase() {
        AppDatabase database = ReflectionHelpers.getStaticField(AppDatabase.class, "instance");
        if (database != null) database.close();
        ReflectionHelpers.setStaticField(AppDatabase.class, "instance", null);
    }

    /** A temporary JSON file of the text (a test's own settings point at it), deleted on exit. */
    public static File jsonFile(String prefix, String json) throws Exception {
        File file = File.createTempFile(prefix, ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** Black lines of text on white, as a printed page photographed (real pixels: native graphics). */
    public static Bitmap textImage(int width, int height, String... lines) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(height / (lines.length * 2f + 1f));
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], width / 20f, paint.getTextSize() * (2 * i + 2), paint);
        }
        return bitmap;
    }

    /** The bitmap as the camera's NV21 preview frame of the same size. */
    public static byte[] nv21(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] argb = new int[w * h];
        bitmap.getPixels(argb, 0, w, 0, 0, w, h);
        byte[] out = new byte[w * h * 3 / 2];
        int uv = w * h;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = argb[y * w + x];
                int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
                out[y * w + x] = (byte) clamp(((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if (y % 2 == 0 && x % 2 == 0) {
                    out[uv++] = (byte) clamp(((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                    out[uv++] = (byte) clamp(((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                }
            }
        }
        return out;
    }

    private static int clamp(int v) {
        return Math.max(0, Math.min(255, v));
    }
}
