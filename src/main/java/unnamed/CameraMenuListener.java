package unnamed;

/**
 * Callbacks of the camera menu (CustomCameraMenu.setListener); the camera screen implements them.
 */
public interface CameraMenuListener {

    void openSettings();

    void openGallery();

    void openHistory();

    /**
     * The area button asks for region editing to be turned on or off.
     */
    void onRegionEditRequested(boolean editable);

    /**
     * The rotation mode preference changed.
     */
    void onRotationChanged();

    /**
     * The mode switch asks for auto detection to be turned on or off.
     */
    void setAutoDetectMode(boolean enabled);

    /**
     * The capture button: takes a picture on the preview, or recognizes the selected region of a
     * captured one.
     */
    void onCaptureRequested();
}
