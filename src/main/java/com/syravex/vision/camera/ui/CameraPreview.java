package com.syravex.vision.camera.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.syravex.vision.textscanner.main.CameraActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.CameraSizeUtils;
import unnamed.PictureSizeSelector;

/**
 * Preview surface for the camera. It picks a picture size and a matching preview size, applies
 * them, and reports the preview size to listeners.
 */
@SuppressLint("ViewConstructor")
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    public interface PreviewSizeListener {
        void onSizeChanged(int width, int height);
    }

    private final Activity mActivity;
    private final Point displaySize = new Point();
    private SurfaceHolder holder;
    private Camera.Size previewSize, pictureSize;
    private Camera camera;
    private List<PreviewSizeListener> mListeners = new ArrayList<>();

    public CameraPreview(Activity activity, PreviewSizeListener listener) {
        super(activity);
        this.mActivity = activity;
        mListeners.add(listener);
        holder = getHolder();
        holder.addCallback(this);
        this.mActivity.getWindowManager().getDefaultDisplay().getSize(displaySize);
    }

    /**
     * Size order: first a saved size, but only if the camera still lists it. If nothing is saved,
     * a chain of searches runs. If either search fails, the sizes are derived from the display. A
     * saved size the camera no longer lists skips the search chain and goes straight to the
     * display fallback.
     */
    public void setupCamera(@NonNull Camera camera, @NonNull Camera.Parameters params) {
        this.camera = camera;
        PictureSizeSelector selector = new PictureSizeSelector(mActivity, params);
        SharedPreferences preferences = selector.mActivity.getPreferences(0);
        int savedWidth = preferences.getInt("pictureWidth", -1);
        int savedHeight = preferences.getInt("pictureHeight", -1);
        Camera.Size size = null;
        if (savedWidth > 0 && savedHeight > 0) {
            // reuse the saved picture size only if the camera still supports it
            for (Camera.Size supported : selector.parameters.getSupportedPictureSizes()) {
                if (savedWidth == supported.width && savedHeight == supported.height) {
                    size = supported;
                    new StringBuilder("Loaded saved picture size: ").append(PictureSizeSelector.sizeToString(size));
                    break;
                }
            }
        } else {
            // Each call asks for less than the last: first capped at 5000000, then uncapped, then
            // with the flag off and the values 4/3 and 16/9.
            size = selector.findPictureSize(true, 1.0, 5000000);
            if (size == null) {
                size = selector.findPictureSize(true, 1.0, Integer.MAX_VALUE);
            }
            if (size == null) {
                size = selector.findPictureSize(false, 1.3333333333333333, Integer.MAX_VALUE);
            }
            if (size == null) {
                size = selector.findPictureSize(false, 1.77777777778, Integer.MAX_VALUE);
            }
            // Only a size that was found gets saved. Later runs therefore only check it against
            // the supported list.
            if (size != null) {
                SharedPreferences.Editor editor = selector.mActivity.getPreferences(0).edit();
                editor.putInt("pictureWidth", size.width);
                editor.putInt("pictureHeight", size.height);
                editor.apply();
            } else {
                selector.onPictureSizeNotFound();
            }
        }
        pictureSize = size;
        if (pictureSize != null) {
            previewSize = selector.getClosestPreviewSize(pictureSize);
        }
        // Portrait fits the preview to the display width. Landscape passes false.
        if (pictureSize == null || previewSize == null) {
            boolean fitWidth = !CameraActivity.isLandscape();
            previewSize = CameraSizeUtils.getPreviewSize(fitWidth, displaySize.x, displaySize.y, params);
            pictureSize = CameraSizeUtils.getPictureSize(previewSize, params);
        }
        // applyParameters reads both sizes, so it must run after the fallback above has filled
        // them in.
        applyParameters();
        restartPreview();
        notifyPreviewSize();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        SystemClock.elapsedRealtime();
        final int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        final int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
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
     * Does nothing before setupCamera or while there is no surface. The preview is stopped before
     * the sizes are reapplied, because the camera API does not allow changing the preview size
     * while a preview is running.
     */
    private void restartPreview() {
        if (camera == null) {
            return;
        }

        if (holder.getSurface() == null) {
            return;
        }

        try {
            camera.stopPreview();
        } catch (Exception ignore) {
        }

        try {
            applyParameters();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {

        }
    }

    /**
     * Starts from the camera's current parameters, so only the two sizes change and other settings
     * are kept.
     */
    private void applyParameters() {
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPictureSize(pictureSize.width, pictureSize.height);
        parameters.setPreviewSize(previewSize.width, previewSize.height);
        camera.setParameters(parameters);
    }

    public Camera.Size getPreviewSize() {
        return previewSize;
    }

    /**
     * Listeners are told nothing until a preview size exists.
     */
    private void notifyPreviewSize() {
        if (previewSize != null) {
            for (PreviewSizeListener listener : mListeners) {
                listener.onSizeChanged(previewSize.width, previewSize.height);
            }
        }
    }


    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
