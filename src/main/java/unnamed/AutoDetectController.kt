package unnamed

import android.hardware.Camera
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.syravex.vision.camera.ui.CameraPreview
import com.syravex.vision.textscanner.features.auto.AutoDetectorOverlayView
import java.util.concurrent.TimeUnit

/**
 * A controller which control all the flows to UI to enable auto detect scan mode
 */
class AutoDetectController(
    val activity: AppCompatActivity,
    val cameraPreview: CameraPreview,
    val overlayContainer: FrameLayout,
    cameraId: Int,
    captureListener: CaptureListener,
    ocrListener: CameraErrorHandler,
    progressSource: ProgressSource,
    resultSource: ResultSource,
    enabledSource: EnabledSource
) {

    val progressSubject: ValueProvider<Int> = progressSource
    val resultSubject: ValueProvider<ScanResult> = resultSource
    val enabledSubject: wp0<Boolean> = enabledSource

    val disposables = ResultSink(0)
    var disposable: JobHandle? = null

    val cameraController =
        TouchState(cameraPreview, cameraId, DefaultSupplier2(this), captureListener, ocrListener)

    val progressController =
        FlashToggleController(activity, ProgressCallback(this))

    var detectorState: DetectorState? = null

    init {
        cameraPreview.setTouchFocusUiEnabled(true)
    }

    fun stopCamera() {
        // Cancels the 2-second scanning interval before the camera is released.
        disposable?.dispose()
        val controller = cameraController
        synchronized(controller.lock) {
            controller.requestedState = 1
            // Only a running preview is stopped; other states go straight to release.
            if (controller.previewState == 2) {
                controller.stopPreview()
            }
            controller.preview.setOnTouchListener(null)
            // A release failure is swallowed so the camera reference is still cleared below.
            try {
                val camera: Camera? = controller.camera
                camera?.release()
            } catch (e: Exception) {
                // Ignored
            }
            controller.camera = null
        }
        detectorState?.stop()
        progressController.setVisible(true)
    }

    fun startScanning() {
        // Disposing first keeps at most one interval running across repeated starts.
        disposable?.dispose()
        val unit = TimeUnit.MILLISECONDS
        val scheduler = SchedulerPool.defaultScheduler
        if (unit == null) {
            throw NullPointerException("unit is null")
        }
        if (scheduler == null) {
            throw NullPointerException("scheduler is null")
        }
        // First tick after 2000 ms, then every 2000 ms; max clamps negative values to zero.
        val interval = IntervalSource(
            kotlin.math.max(0L, 2000L),
            kotlin.math.max(0L, 2000L),
            unit,
            scheduler
        )
        val scheduled = ScheduledSource(interval, scheduler)
        val mainScheduler = SchedulerHolder.mainScheduler()
        val bufferSize = BufferSize.DEFAULT
        Checks.verifyPositive(bufferSize, "bufferSize")
        // Ticks are delivered on the main scheduler, buffered up to the default size.
        val observed = BufferedScheduledSource(scheduled, mainScheduler, bufferSize)
        val intervalScanning = ConsumingSource(observed, IndexedConsumer(this, 4))

        // Kept so stopCamera and the next startScanning can cancel it.
        this.disposable = JobStarter(intervalScanning).start()

        cameraController.start()
        detectorState?.start()
        progressController.evSeekBar.setProgress(0.7f)
        progressController.zoomSeekBar.setProgress(0f)
    }

    fun releaseOverlay() {
        detectorState?.let {
            val overlay: AutoDetectorOverlayView = it.overlay
            overlay.clear()
            it.container.removeView(overlay)
            val recognizer = it.recognizer
            if (recognizer != null) {
                // Acquire and release the recognizer's lock before releasing it
                synchronized(recognizer.lock) {}
                recognizer.detector.zzp()
            }
            it.frameProcessor.shutdown()
        }
        // Cleared even when already null; later start and stop calls then skip the detector.
        detectorState = null
    }

    fun hideProgress() {
        progressController.setVisible(true)
    }
}
