package unnamed;

import android.hardware.Camera;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.vision.text.TextRecognizer;
import com.syravex.vision.camera.ui.CameraPreview;
import com.syravex.vision.textscanner.features.auto.AutoDetectorOverlayView;
import com.syravex.vision.textscanner.features.main.CameraActivity;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.disposables.Disposable;
import io.reactivex.processors.PublishProcessor;

import org.reactivestreams.Publisher;

/**
 * Live text detection on the camera preview. Every preview frame goes to the text recognizer on
 * frameProcessor's thread; a frame that arrives while another is recognized replaces any frame
 * still waiting, so only the latest one is recognized next. Results are drawn on the overlay on
 * the main thread (CallbackDispatcher2 case 4).
 */
public final class AutoTextDetector implements Camera.PreviewCallback {

    /**
     * What one frame gave: Cleared when it held no text, Detected with the recognized texts.
     */
    public abstract static class Result {

        public static final class Cleared extends Result {
            public static final Cleared INSTANCE = new Cleared();
        }

        public static final class Detected extends Result {
            public final List items;

            public Detected(List items) {
                this.items = items;
            }
        }
    }

    public static final class DetectorHolder {
        public final TextRecognizer recognizer;

        public DetectorHolder(TextRecognizer recognizer) {
            this.recognizer = recognizer;
        }
    }

    public final ViewGroup container;
    public final CameraController cameraController;

    /**
     * Display rotation in degrees: 0, 90, 180 or 270.
     */
    public final int rotation;

    public final AutoDetectorOverlayView overlayView;
    public final DetectorHolder detectorHolder;

    /**
     * The one thread frames are recognized on.
     */
    public final ExecutorService frameProcessor = Executors.newSingleThreadExecutor();
    public final PublishProcessor<ByteBuffer> frames = PublishProcessor.create();
    public Disposable disposable;

    /**
     * Geometry of the frames, set by start() from the open camera: the preview size in the
     * camera's own orientation, and the quarter turns (Frame.ROTATION_*) that make a frame upright
     * on the display.
     */
    public volatile int frameWidth, frameHeight, frameRotation;

    public AutoTextDetector(AppCompatActivity activity, CameraPreview preview, ViewGroup container,
                            CameraController cameraController, AutoDetectorOverlayView.OverlayListener listener,
                            int rotation) {
        this.container = container;
        this.cameraController = cameraController;
        this.rotation = rotation;
        this.detectorHolder = new DetectorHolder(new TextRecognizer.Builder(activity).build());
        // The result panel is padded below the banner: the controller's progress source reads the
        // banner height on every showTab.
        this.overlayView = new AutoDetectorOverlayView(activity,
                ((CameraActivity) activity).autoDetectController.getProgressSubject(),
                activity.getSupportFragmentManager(), listener);
    }

    /**
     * Starts taking the preview frames of the open camera. Called again after each camera start;
     * a running subscription is replaced, never doubled.
     */
    public final void start() {
        Camera camera = cameraController.camera;
        // A camera that failed to open gives no frames (its error dialog is shown).
        if (camera == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        frameWidth = size.width;
        frameHeight = size.height;

        // Camera.open() takes the first back-facing camera, so its sensor orientation and facing
        // are looked up the same way.
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                break;
            }
        }
        // A sensor mounted at 90 degrees on a portrait display (rotation 0) gives frames that need
        // a quarter turn: ROTATION_90.
        int degrees = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (info.orientation + rotation) % 360
                : (info.orientation - rotation + 360) % 360;
        frameRotation = degrees / 90;
        // An even number of quarter turns keeps the frame's long side horizontal.
        overlayView.ocrGraphicOverlay.setCameraInfo(size, info.facing, frameRotation % 2 == 0);

        if (disposable != null) {
            disposable.dispose();
        }
        CallbackDispatcher frameFlow = new CallbackDispatcher(this, 3);
        CallbackDispatcher2 drawer = new CallbackDispatcher2(this, 4);
        disposable = frames.onBackpressureLatest()
                .observeOn(io.reactivex.schedulers.Schedulers.from(frameProcessor), false, 1)
                .concatMap(buffer -> (Publisher<Result>) frameFlow.apply(buffer), 1)
                .observeOn(SchedulerHolder.getMainScheduler())
                .subscribe(drawer::accept);
        camera.setPreviewCallback(this);
    }

    /**
     * Stops taking frames and clears the boxes. The camera may already be released here, so it is
     * not touched; a released camera sends no more frames.
     */
    public final void stop() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        overlayView.ocrGraphicOverlay.clear();
    }

    @Override
    public final void onPreviewFrame(byte[] data, Camera camera) {
        frames.onNext(ByteBuffer.wrap(data));
    }
}
