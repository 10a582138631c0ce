package com.syravex.vision.camera.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import unnamed.CrashReporter;
import unnamed.DeviceUtils;
import unnamed.RxHelper;

/**
 * Preview surface for the camera. It picks a picture size and a matching preview size, applies
 * them, and reports the preview size to listeners. Subclasses choose the sizes.
 */
@SuppressLint("ViewConstructor")
public abstract class CameraPreview extends FrameLayout implements SurfaceHolder.Callback {

    public interface PreviewSizeListener {
        void onPreviewSizeChanged(Camera.Size previewSize);
    }

    public final Activity activity;
    public final ViewGroup container;
    private final SharedPreferences sharedPreferences;
    public final Point screenSize = new Point();
    private SurfaceHolder holder;
    private Camera.Size customPreviewSize;
    /**
     * The camera the preview runs on, from setupCamera until release; null before.
     */
    public Camera cameraSource;
    public final List<PreviewSizeListener> listeners = new ArrayList<>();
    /**
     * The surface the camera draws into. With touch focus enabled, a tap on it focuses there.
     */
    public final SurfaceView previewView;

    public CameraPreview(Activity activity, ViewGroup container, SharedPreferences sharedPreferences) {
        super(activity);
        this.activity = activity;
        this.container = container;
        this.sharedPreferences = sharedPreferences;
        previewView = new SurfaceView(activity);
        addView(previewView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        holder = previewView.getHolder();
        holder.addCallback(this);
        this.activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
    }

    /**
     * Chooses the picture size and customPreviewSize for the camera's parameters. Errors of the
     * choice go to callback, which may be null.
     */
    public abstract void selectCameraSizes(Camera.Parameters params, boolean isAndroidSDK,
            Function1<? super Exception, Unit> callback);

    /**
     * Applies the chosen sizes to the camera.
     */
    public abstract void setupCameraSizes(Camera camera);

    /**
     * Sizes are chosen once per camera start, in landscape without swapping the screen sides.
     * A size that cannot be chosen is reported to the crash reporter.
     */
    public void setupCamera(@NonNull Camera camera, @NonNull Camera.Parameters params) {
        this.cameraSource = camera;
        selectCameraSizes(params, DeviceUtils.isLandscape(activity), e -> {
            CrashReporter.getInstance().recordException(e);
            return Unit.INSTANCE;
        });
        // setupCameraSizes reads both sizes, so it must run after they are chosen.
        restartPreview();
        notifyPreviewSize();
    }

    /**
     * Stops the preview and lets go of the camera; the caller releases it.
     */
    public void release() {
        Camera camera = cameraSource;
        cameraSource = null;
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (Exception ignore) {
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // A new or resized surface needs the preview restarted, so the camera draws into it.
        restartPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * Does nothing before setupCamera. The preview is stopped before the sizes are reapplied,
     * because the camera API does not allow changing the preview size while a preview is running.
     * Without a surface yet the preview still starts; it is drawn once surfaceChanged brings the
     * surface and runs this again.
     */
    private void restartPreview() {
        Camera camera = cameraSource;
        if (camera == null) {
            return;
        }

        try {
            camera.stopPreview();
        } catch (Exception ignore) {
        }

        try {
            setupCameraSizes(camera);
            Surface surface = holder.getSurface();
            if (surface != null && surface.isValid()) {
                camera.setPreviewDisplay(holder);
            }
            camera.startPreview();
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
        }
    }

    public Camera.Size getCustomPreviewSize() {
        return customPreviewSize;
    }

    public void setCustomPreviewSize(Camera.Size size) {
        this.customPreviewSize = size;
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public Point getScreenSize() {
        return screenSize;
    }

    /**
     * With the UI enabled, lifting a finger from previewView focuses the camera at that point.
     */
    public void setTouchFocusUiEnabled(boolean enabled) {
        previewView.setOnTouchListener(enabled ? this::onFocusTouch : null);
    }

    /**
     * While the camera runs, touches go to this view's own touch listener, which hands them on to
     * previewView; without a camera they reach previewView directly.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return cameraSource != null;
    }

    private boolean onFocusTouch(View view, MotionEvent event) {
        Camera camera = cameraSource;
        if (camera != null && event.getAction() == MotionEvent.ACTION_UP) {
            RxHelper.setFocusArea(camera, view.getWidth(), view.getHeight(), event.getX(), event.getY());
            try {
                camera.autoFocus(null);
            } catch (Exception ignore) {
                // the preview may have stopped meanwhile
            }
        }
        return true;
    }

    /**
     * Listeners are told nothing until a preview size exists.
     */
    private void notifyPreviewSize() {
        Camera.Size previewSize = customPreviewSize;
        if (previewSize != null) {
            for (PreviewSizeListener listener : listeners) {
                listener.onPreviewSizeChanged(previewSize);
            }
        }
    }


    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
