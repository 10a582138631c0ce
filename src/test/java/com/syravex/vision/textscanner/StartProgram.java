package com.syravex.vision.textscanner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.syravex.vision.textscanner.features.main.CameraActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (mvn -Pstart test [-Dstart.image=photo.png]), not a test: starts the program
 * in Robolectric as Android starts it. The manifest's launcher intent goes to the app, the camera
 * permission is granted as a user grants it, each activity that the app itself starts is followed,
 * and the screen reached is reported (activity, texts, buttons) with a PNG of the window under
 * target/. Given an image, it is then shared into the app as the share sheet does, and tapped to
 * be recognised as the user does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    public void start() throws Exception {
        Application app = Host.device();

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        Activity screen = follow(startResolved(app, launcher));
        report("start", screen);

        String image = System.getProperty("start.image", "");
        if (!image.isEmpty()) {
            Intent share = new Intent(Intent.ACTION_SEND).setType("image/*")
                    .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(image).getAbsoluteFile()))
                    .setPackage(app.getPackageName());
            Activity shared = follow(startResolved(app, share));
            // The image opens on the region screen; the user's tap on it recognises it. The window
            // is drawn between idles as a device draws it (the scan ends once its outlines are drawn).
            Host.run(shared, 2000);
            View region = shared.findViewById(R.id.region_view);
            Host.tap(region, region.getWidth() / 2f, region.getHeight() / 2f);
            View result = shared.findViewById(R.id.resultContainer);
            try {
                Host.until(shared, () -> result instanceof ViewGroup && ((ViewGroup) result).getChildCount() > 0);
            } catch (AssertionError timedOut) {
                System.out.println("[start] no result shown");
            }
            report("shared", shared);
        }
    }

    /** Starts the activity that the package manager resolves for the intent, as Android does. */
    private static Activity startResolved(Application app, Intent intent) throws Exception {
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("no activity answers " + intent);
        }
        ResolveInfo info = found.get(0);
        intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        return launch(intent);
    }

    private static Activity launch(Intent intent) throws Exception {
        try {
            Activity screen = Host.start(intent);
            System.out.println("[start] started " + screen.getClass().getName());
            return screen;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(intent.getComponent().getClassName()
                    + " is named by the manifest but is not in the build yet (README: excluded files)");
        }
    }

    /** Follows the activities that each screen starts, as long as they are the app's own. */
    private static Activity follow(Activity screen) throws Exception {
        for (int hop = 0; hop < 10; hop++) {
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null || next.getComponent() == null
                    || !next.getComponent().getPackageName().equals(screen.getPackageName())) {
                if (next != null) System.out.println("[start] " + screen.getClass().getSimpleName() + " sent " + next);
                return screen;
            }
            screen = launch(next);
        }
        return screen;
    }

    private static void report(String name, Activity screen) throws Exception {
        Host.idle();
        View root = screen.getWindow().getDecorView();
        System.out.println("[start] screen reached: " + screen.getClass().getName()
                + (screen.isFinishing() ? " (finishing)" : ""));
        if (screen instanceof CameraActivity && ((CameraActivity) screen).autoDetectController != null) {
            Camera camera = Host.camera((CameraActivity) screen);
            System.out.println("[start] camera: " + (camera != null && shadowOf(camera).isPreviewing()
                    ? "preview running at " + camera.getParameters().getPreviewSize().width + "x"
                    + camera.getParameters().getPreviewSize().height : "no preview"));
        }
        StringBuilder shown = new StringBuilder();
        describe(root, shown);
        System.out.print(shown);
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bitmap));
            File png = new File("target/start-" + name + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("[start] window saved as " + png.getAbsolutePath());
        }
    }

    private static void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = "";
        try {
            if (view.getId() > 0) id = view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException unnamedId) {
            // an id made in code has no entry name
        }
        if (view instanceof CompoundButton) {
            out.append("  [switch ").append(id).append("] ").append(((CompoundButton) view).getText())
                    .append(((CompoundButton) view).isChecked() ? " (on)" : " (off)").append('\n');
        } else if (view instanceof Button) {
            out.append("  [button ").append(id).append("] ").append(((Button) view).getText()).append('\n');
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  [text ").append(id).append("] ").append(((TextView) view).getText()).append('\n');
        } else if (view.isClickable() && !id.isEmpty()) {
            out.append("  [button ").append(id).append("]\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) describe(group.getChildAt(i), out);
        }
    }
}
