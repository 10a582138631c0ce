package unnamed;

import android.graphics.Bitmap;

/**
 * What the scan presenter shows on the camera screen: the picked or captured image, the
 * recognition result, and the errors and detector changes along the way.
 */
public interface ScanView {

    /**
     * A picked or captured image is ready for region selection.
     */
    void onBitmapReady(Bitmap bitmap);

    /**
     * A stored result is shown again, with its own image.
     */
    void onOcrResult(RecognitionResult result);

    /**
     * The region shown for recognition got its result.
     */
    void onResultReceived(RecognitionResult result);

    /**
     * The scan over the result has ended; the result page comes up.
     */
    void onResultRequested();

    void onNoTextFound();

    /**
     * The server is slow to answer.
     */
    void onLoadImageError();

    void onProcessingError();

    /**
     * An image could not be read.
     */
    void onProcessingErrorShown();

    void onProcessingFailed();

    void onOutOfMemory();

    void onError();

    void onConnectionError();

    void onDetectorServerError();

    /**
     * The on-device recogniser is missing and the server cannot be used.
     */
    void onDetectorLoadError();

    /**
     * The region goes to the server instead of the missing on-device recogniser.
     */
    void onDetectorChanged();

    void onDetectorChangedServerError();

    /**
     * The day's server scans are used up; the region is recognised on the device.
     */
    void onDetectorRemoteLimitExceeded();

    void showLoadingDialog();

    /**
     * Region editing on the shown image is turned on or off.
     */
    void setRegionEditable(boolean enable);

    /**
     * The region moved away from the full view; the zoom follows it.
     */
    void onRegionMoved();

    /**
     * A captured image is shown for region selection.
     */
    void onRegionCaptured();

    /**
     * Back to the live preview.
     */
    void onResetRequested();
}
