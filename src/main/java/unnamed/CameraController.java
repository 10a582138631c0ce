package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.View;

import com.syravex.vision.camera.ui.CameraPreview;

import java.util.List;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs the back camera on the preview of the camera screen: opens it on start, keeps the preview
 * going and captures the preview frame the user asks for. mode 1 is manual capture and 2 auto
 * detection, where the auto detector reads the preview frames.
 */
public final class CameraController implements View.OnTouchListener, Camera.PreviewCallback {

    public final Object lock = new Object();
    public final CameraPreview preview;
    /**
     * The view a tap focuses on: the periodic centre tap of auto mode goes here (DispatchTask 1).
     */
    public final View view;
    /**
     * The display rotation, Surface.ROTATION_*, read again on each start.
     */
    public final ValueProvider displayRotation;
    public final CaptureListener listener;
    public final CameraErrorHandler errorHandler;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public Disposable frameTask;
    public Camera camera;
    /**
     * 1 once a stop was asked for, 2 once a start was.
     */
    public int requestedState;
    /**
     * 0 no camera, 1 camera open without preview, 2 preview running.
     */
    public int previewState;
    /**
     * 1 idle, 2 while a capture waits for its frame.
     */
    public int state = 1;
    /**
     * 1 manual capture, 2 auto detection.
     */
    public int mode = 1;
    /**
     * Degrees the frames turn to stand upright on the display, set with each preview start.
     */
    public int displayOrientation;

    public CameraController(CameraPreview preview, ValueProvider displayRotation, CaptureListener listener,
                            CameraErrorHandler errorHandler) {
        this.preview = preview;
        this.view = preview.previewView;
        this.displayRotation = displayRotation;
        this.listener = listener;
        this.errorHandler = errorHandler;
    }

    /**
     * Opens the first back camera if none is open and starts its preview. A camera that cannot be
     * opened goes to the error handler; a started preview makes the menu ready for a capture and
     * tells the handler the camera started.
     */
    public void start() {
        synchronized (lock) {
            requestedState = 2;
            if (camera == null) {
                try {
                    camera = Camera.open();
                } catch (Exception e) {
                    camera = null;
                }
                if (camera == null) {
                    errorHandler.accept("Camera could not be opened");
                    return;
                }
                previewState = 1;
            }
            if (previewState != 2) {
                startPreviewLocked();
                errorHandler.run();
            }
        }
    }

    /**
     * Turns the preview to the display, sets continuous focus and the frame rate, and lets the
     * preview choose the sizes and start. Touches on the preview then reach the listener.
     */
    private void startPreviewLocked() {
        Camera camera = this.camera;
        int degrees = ((Integer) displayRotation.get()) * 90;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                break;
            }
        }
        // A sensor mounted at 90 degrees shows upright on a portrait display (rotation 0) after
        // a quarter turn.
        displayOrientation = (info.orientation - degrees + 360) % 360;
        try {
            camera.setDisplayOrientation(displayOrientation);
            Camera.Parameters params = camera.getParameters();
            RxHelper.setContinuousFocusMode(params);
            RxHelper.selectPreviewFpsRange(params);
            camera.setParameters(params);
        } catch (Exception ignore) {
            // the camera keeps its own focus mode and frame rate
        }
        preview.setupCamera(camera, camera.getParameters());
        previewState = 2;
        state = 1;
        preview.setOnTouchListener(this);
        listener.markMenuDirty();
    }

    public void stopPreview() {
        preview.release();
        previewState = 1;
    }

    /**
     * Starts the preview again on the open camera, after a capture stopped it.
     */
    public void resumePreview(boolean restart) {
        synchronized (lock) {
            if (camera != null && (restart || previewState != 2)) {
                startPreviewLocked();
            }
        }
    }

    /**
     * In manual mode (1) the preview frames go nowhere until a capture asks for one.
     */
    public void setMode(int mode) {
        this.mode = mode;
        if (mode == 1 && camera != null) {
            camera.setPreviewCallback(null);
        }
    }

    public boolean isPreviewActive() {
        return previewState == 2;
    }

    /**
     * Captures the next preview frame. Without a running preview, or while another capture waits,
     * the menu is only made ready again.
     */
    public void takePicture() {
        synchronized (lock) {
            if (camera != null && previewState == 2 && state != 2) {
                state = 2;
                camera.setOneShotPreviewCallback(this);
            } else {
                listener.markMenuDirty();
            }
        }
    }

    /**
     * The preview stops on the captured frame, which is turned upright into a bitmap off the main
     * thread; the bitmap reaches the listener on the main thread (CallbackDispatcher2 case 1). A
     * frame that cannot be read asks for the preview state again, which restarts the preview.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Only the frame a capture asked for is taken.
        if (state != 2) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        int width = size.width;
        int height = size.height;
        int degrees = displayOrientation;
        stopPreview();
        CallbackDispatcher2 delivery = new CallbackDispatcher2(this, 1);
        disposables.add(Single.fromCallable(() -> toBitmap(data, width, height, degrees))
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerHolder.getMainScheduler())
                .subscribe(delivery::accept, error -> {
                    state = 1;
                    listener.onResetRequested();
                }));
    }

    /**
     * Touches on the preview go to the listener.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        listener.onPreviewTouch(event);
        return true;
    }

    /**
     * Switches the flash between torch and off where the camera supports the mode, and returns
     * the mode it has then.
     */
    public String toggleFlash() {
        Camera camera = this.camera;
        if (camera == null) {
            return Camera.Parameters.FLASH_MODE_OFF;
        }
        Camera.Parameters params = camera.getParameters();
        String mode = Camera.Parameters.FLASH_MODE_TORCH.equals(params.getFlashMode())
                ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH;
        List<String> supported = params.getSupportedFlashModes();
        if (supported == null || !supported.contains(mode)) {
            return params.getFlashMode() != null ? params.getFlashMode() : Camera.Parameters.FLASH_MODE_OFF;
        }
        params.setFlashMode(mode);
        camera.setParameters(params);
        return mode;
    }

    /**
     * progress 0 is no zoom and 1 the camera's maximum; a camera without zoom is left alone.
     */
    public void setZoom(float progress) {
        Camera camera = this.camera;
        if (camera != null) {
            Camera.Parameters params = camera.getParameters();
            if (params.isZoomSupported()) {
                params.setZoom(Math.round(progress * params.getMaxZoom()));
                camera.setParameters(params);
            }
        }
    }

    /**
     * progress 0.5 is no compensation; below it the exposure goes down, above it up.
     */
    public void setExposure(float progress) {
        Camera camera = this.camera;
        if (camera != null) {
            Camera.Parameters params = camera.getParameters();
            RxHelper.applyExposure(params, progress);
            camera.setParameters(params);
        }
    }

    /**
     * An NV21 preview frame as an ARGB bitmap turned by degrees; null if data is too short.
     */
    public static Bitmap toBitmap(byte[] data, int width, int height, int degrees) {
        int frameSize = width * height;
        if (data == null || data.length < frameSize + frameSize / 2) {
            return null;
        }
        int[] pixels = new int[frameSize];
        for (int row = 0; row < height; row++) {
            int uvRow = frameSize + (row >> 1) * width;
            for (int col = 0; col < width; col++) {
                int y = Math.max(0, (data[row * width + col] & 0xff) - 16);
                int uvIndex = uvRow + (col & ~1);
                int v = (data[uvIndex] & 0xff) - 128;
                int u = (data[uvIndex + 1] & 0xff) - 128;
                int y1192 = 1192 * y;
                int r = clamp(y1192 + 1634 * v);
                int g = clamp(y1192 - 833 * v - 400 * u);
                int b = clamp(y1192 + 2066 * u);
                pixels[row * width + col] = 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(value, 262143);
    }
}
