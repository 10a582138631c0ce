/*
 * Wires a camera preview, a CameraController, a flash, zoom and exposure menu and an optional
 * AutoTextDetector into auto-detect scan mode. start cancels any earlier timer and subscribes a
 * fresh one. It then starts the camera and detector and resets the exposure and zoom seek bars.
 * stop cancels that timer, releases the camera under the controller's lock, stops the detector and
 * shows the flash menu again. The overlay listener passes dismiss and result-panel visibility to
 * the injected sources. disableAutoMode tears the detector down for good, so later start and stop
 * calls skip it.
 */
package unnamed

import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.util.Consumer
import com.syravex.vision.camera.ui.CameraPreview
import com.syravex.vision.textscanner.features.auto.AutoDetectorOverlayView
import com.syravex.vision.textscanner.features.main.CameraActivity
import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.operators.observable.ObservableFlatMapCompletableCompletable
import io.reactivex.internal.operators.observable.ObservableInterval
import io.reactivex.internal.operators.observable.ObservableObserveOn
import io.reactivex.internal.operators.observable.ObservableSubscribeOn
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * A controller which control all the flows to UI to enable auto detect scan mode
 */
class AutoDetectController(
    @JvmField val activity: AppCompatActivity,
    @JvmField val preview: CameraPreview,
    @JvmField val container: FrameLayout,
    @JvmField val rotation: Int,
    captureListener: CaptureListener,
    ocrListener: CameraErrorHandler,
    progressSource: ValueProvider<Int>,
    resultSource: ValueProvider<Unit>,
    enabledSource: Consumer<Boolean>
) {

    val progressSubject: ValueProvider<Int> = progressSource
    val resultSubject: ValueProvider<Unit> = resultSource
    val enabledSubject: Consumer<Boolean> = enabledSource

    @JvmField
    val disposables = CompositeDisposable()
    /**
     * Subscription of the scan timer from start. It is null until the first start, and stop and
     * the next start dispose it but never set it back to null.
     */
    var disposable: Disposable? = null

    @JvmField
    val cameraController =
        CameraController(preview, DisplayRotationSupplier(this), captureListener, ocrListener)

    /**
     * The overlay's off icon leaves auto mode; its result panel tells when it shows or hides.
     */
    @JvmField
    val listener: AutoDetectorOverlayView.OverlayListener = object : AutoDetectorOverlayView.OverlayListener {
        override fun onDismiss() {
            // The value returned by get() is discarded; calling it is what a dismiss triggers.
            resultSubject.get()
        }

        override fun setResultVisible(visible: Boolean) {
            enabledSubject.accept(visible)
        }
    }

    /**
     * The sub menu's flash, zoom and EV act on the camera. While the sub menu shows, its area is
     * kept out of region selection, as the camera menu's is.
     */
    @JvmField
    val flashController =
        FlashToggleController(activity, object : FlashToggleController.Listener {
            override fun onMenuVisibilityChanged(visible: Boolean) {
                // Returns early when there is no region controller or no sub menu rect yet, so
                // visibility changes before those exist are ignored. An activity that is not a
                // CameraActivity makes the cast throw.
                val regionController = (activity as CameraActivity).regionViewController ?: return
                val subMenuRect = regionController.subMenuRect ?: return
                val excludedRects = regionController.regionSelector.settings.excludedRects
                if (!visible) {
                    excludedRects.remove(subMenuRect)
                } else if (!excludedRects.contains(subMenuRect)) {
                    excludedRects.add(subMenuRect)
                }
            }

            // The string returned by toggleFlash is passed back to the menu as the new flash mode.
            override fun getFlashMode(): String = cameraController.toggleFlash()

            override fun update(progress: Float) {
                cameraController.setZoom(progress)
            }

            override fun updateExposure(progress: Float) {
                cameraController.setExposure(progress)
            }
        })

    /**
     * Stays null unless set from outside. start, stop and disableAutoMode all skip it when it is
     * null.
     */
    @JvmField
    var autoDetector: AutoTextDetector? = null

    init {
        // The touch-to-focus UI is turned on at construction, before start is ever called.
        preview.setTouchFocusUiEnabled(true)
    }

    fun stop() {
        // Cancels the scan timer first so no further ticks are dispatched while the camera is torn
        // down.
        disposable?.dispose()
        val controller = cameraController
        // Holding the controller's lock makes the state change, preview stop and camera release
        // one step for any other code that takes the same lock.
        synchronized(controller.lock) {
            controller.requestedState = 1
            // The preview is stopped only when previewState is 2. In any other state only the
            // touch listener and the camera are cleared.
            if (controller.previewState == 2) {
                controller.stopPreview()
            }
            controller.preview.setOnTouchListener(null)
            // A failing release is swallowed, and camera is set to null either way, so the
            // controller keeps no reference to the released camera.
            try {
                val camera: android.hardware.Camera? = controller.camera
                camera?.release()
            } catch (e: Exception) {
                // Ignored
            }
            controller.camera = null
        }
        autoDetector?.stop()
        flashController.setVisible(true)
    }

    fun start() {
        disposable?.dispose()
        val unit = TimeUnit.MILLISECONDS
        val scheduler = Schedulers.computation()
        if (unit == null) {
            throw NullPointerException("unit is null")
        }
        if (scheduler == null) {
            throw NullPointerException("scheduler is null")
        }
        // The initial delay and the period are both 2000 ms, so the first tick comes two seconds
        // after start; max keeps both at 0 or above.
        val interval = ObservableInterval(
            kotlin.math.max(0L, 2000L),
            kotlin.math.max(0L, 2000L),
            unit,
            scheduler
        )
        // The timer runs on the computation scheduler. Its ticks are delivered on the main
        // scheduler with delayError false and the default buffer size.
        val scheduled = ObservableSubscribeOn(interval, scheduler)
        val mainScheduler = SchedulerHolder.getMainScheduler()
        val bufferSize = Observable.bufferSize()
        ObjectHelper.verifyPositive(bufferSize, "bufferSize")
        val observed = ObservableObserveOn(scheduled, mainScheduler, false, bufferSize)
        @Suppress("UNCHECKED_CAST")
        val intervalScanning = ObservableFlatMapCompletableCompletable(observed,
            DispatchAdapter(this, 4) as Function<Long, CompletableSource>, false)

        // Kept so stop and the next start can cancel it.
        this.disposable = intervalScanning.subscribe()

        // The camera and detector start only after the timer is subscribed. Exposure is reset to
        // 0.7 and zoom to 0 on every start.
        cameraController.start()
        autoDetector?.start()
        flashController.evSeekBar.setProgress(0.7f)
        flashController.zoomSeekBar.setProgress(0f)
    }

    fun disableAutoMode() {
        // Removes and clears the overlay first, then stops the detector, releases its recognizer
        // and shuts its frame processor down.
        autoDetector?.let {
            val overlay: AutoDetectorOverlayView = it.overlayView
            overlay.clearResults()
            it.container.removeView(overlay)
            it.stop()
            it.detectorHolder.recognizer.release()
            it.frameProcessor.shutdown()
        }
        // Setting this to null makes a second call do nothing.
        autoDetector = null
    }

    fun clearOverlay() {
        flashController.setVisible(true)
    }
}
