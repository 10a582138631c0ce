/*
 * Picks and remembers the camera picture size and preview size, then applies them to the camera.
 * selectCameraSizes first reuses sizes stored in SharedPreferences if the camera still lists them.
 * Otherwise it searches with CameraSizeSelector, reporting failures through the selector's error
 * consumer. If either size is still missing, it falls back to the preview closest to the screen's
 * aspect ratio and the picture equal or closest in ratio to that preview. Every size it settles on
 * is written back to the pictureWidth/Height and previewWidth/Height preference keys, and
 * setupCameraSizes pushes the chosen sizes into the camera parameters.
 */
package com.syravex.vision.textscanner.features.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.Display;
import android.view.ViewGroup;

import com.syravex.vision.camera.ui.CameraPreview;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import unnamed.CameraSizeSelector;
import unnamed.ErrorConsumer;
import unnamed.PictureSizeException;
import unnamed.PreviewSizeException;
import unnamed.TaggedDispatcher;

@SuppressLint("ViewConstructor")
public final class SmartLensCameraPreview extends CameraPreview {
    public static final int INITIAL_VALUE = 0;
    /**
     * Chosen by selectCameraSizes; setupCameraSizes applies it only when it is non-null.
     */
    public Camera.Size pictureSize;

    @Override
    public final void selectCameraSizes(Camera.Parameters params, boolean isAndroidSDK,
            Function1<? super Exception, Unit> callback) {
        Camera.Size pSize;

        SharedPreferences preferences = this.getSharedPreferences();
        // A non-null callback is wrapped in a TaggedDispatcher for the selector. A null callback
        // stays null.
        CameraSizeSelector sizeSelector = new CameraSizeSelector(preferences, this.getScreenSize(), params,
                callback != null ? new TaggedDispatcher(callback, 4) : null);

        // The -1 default marks a missing value. Any non-positive width or height skips the reuse
        // loop entirely.
        int requiredWidth = preferences.getInt("pictureWidth", -1);
        int requiredHeight = preferences.getInt("pictureHeight", -1);
        Camera.Parameters selectorParams = sizeSelector.parameters;

        // reuse the picture size stored earlier if the camera still supports it
        pSize = null;
        if (requiredWidth > 0 && requiredHeight > 0) {
            List<Camera.Size> supportedPictureSizes = selectorParams.getSupportedPictureSizes();
            if (supportedPictureSizes != null && !supportedPictureSizes.isEmpty()) {
                // Needs an exact width and height match. A stored size the camera no longer lists
                // is ignored and the search below runs instead.
                for (Camera.Size currentSize : supportedPictureSizes) {
                    if (requiredWidth == currentSize.width && requiredHeight == currentSize.height) {
                        CameraSizeSelector.logSize(currentSize);
                        pSize = currentSize;
                        break;
                    }
                }
            }
        }

        Point screenSize = sizeSelector.screenSize;
        SharedPreferences sharedPreferences = sizeSelector.preferences;
        ErrorConsumer errorSubject = sizeSelector.errorConsumer;
        if (pSize == null) {
            // Candidates are tried in a fixed order, and the first non-null result wins. The first
            // argument goes false, true, false, true, and the second goes 1.777… (16/9), 1.0, then
            // 1.333… (4/3). Each pair is tried with the int limit 8000000 before
            // Integer.MAX_VALUE.
            pSize = sizeSelector.findPictureSize(false, 1.77777777778, 8000000);
            if (pSize == null) {
                pSize = sizeSelector.findPictureSize(false, 1.77777777778, Integer.MAX_VALUE);
            }

            if (pSize == null) {
                pSize = sizeSelector.findPictureSize(true, 1.0, 8000000);
            }

            if (pSize == null) {
                pSize = sizeSelector.findPictureSize(true, 1.0, Integer.MAX_VALUE);
            }

            if (pSize == null) {
                pSize = sizeSelector.findPictureSize(false, 1.3333333333333333, 8000000);
            }

            if (pSize == null) {
                pSize = sizeSelector.findPictureSize(false, 1.3333333333333333, Integer.MAX_VALUE);
            }

            if (pSize == null) {
                pSize = sizeSelector.findPictureSize(true, 1.0, 8000000);
            }

            if (pSize == null) {
                pSize = sizeSelector.findPictureSize(true, 1.0, Integer.MAX_VALUE);
            }

            // Storing the result lets the next call take the exact-match path above instead of
            // searching again.
            if (pSize != null) {
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putInt("pictureWidth", pSize.width);
                edit.putInt("pictureHeight", pSize.height);
                edit.apply();
            } else {
                try {
                    String pictureSizesStr = CameraSizeSelector.describeSizes(selectorParams.getSupportedPictureSizes());
                    String message = "\n Screen size: " + screenSize.x + "x" + screenSize.y;
                    // Reports the supported sizes and the screen size. Any exception while
                    // building or delivering the report is swallowed, and selection continues with
                    // a null picture size.
                    errorSubject.accept(new PictureSizeException(("No Picture size has been found! Supported picture size: " + pictureSizesStr + message)));
                } catch (Exception ex) {
                    // ignore exceptions
                }
            }
        }

        this.pictureSize = pSize;

        if (this.pictureSize != null) {
            Camera.Size bestPreviewSize = null;
            List<Camera.Size> supportedPreviewSizes = selectorParams.getSupportedPreviewSizes();
            if (supportedPreviewSizes != null && (!supportedPreviewSizes.isEmpty())) {
                int previewWidth = sharedPreferences.getInt("previewWidth", -1);
                int previewHeight = sharedPreferences.getInt("previewHeight", -1);
                // Same reuse rule as for the picture size: an exact stored match, skipped when
                // either stored value is non-positive.
                if (previewWidth > 0 && previewHeight > 0) {
                    for (Camera.Size currentSize: supportedPreviewSizes) {
                        if (previewWidth == currentSize.width && previewHeight == currentSize.height) {
                            CameraSizeSelector.logSize(currentSize);
                            bestPreviewSize = currentSize;
                            break;
                        }
                    }
                }
            }

            Camera.Size selectedSize = bestPreviewSize;
            if (selectedSize == null) {
                // Previews are first narrowed to those CameraSizeSelector treats as having the
                // same ratio as the chosen picture, so the preview matches the captured frame's
                // shape.
                double selectedRatio = CameraSizeSelector.aspectRatio(this.pictureSize);
                ArrayList<Camera.Size> filteredSizes = new ArrayList<>();
                List<Camera.Size> supportedPreviews = selectorParams.getSupportedPreviewSizes();
                if (supportedPreviews != null && (!supportedPreviews.isEmpty())) {
                    CameraSizeSelector.describeSizes(supportedPreviews);

                    for (Camera.Size currentSize : supportedPreviews) {
                        if (CameraSizeSelector.isSameRatio(selectedRatio, CameraSizeSelector.aspectRatio(currentSize))) {
                            filteredSizes.add(currentSize);
                        }
                    }

                    CameraSizeSelector.describeSizes(filteredSizes);
                    // Uses the shorter screen side. For example, a 1080x2340 screen gives 1080,
                    // whatever the orientation.
                    int minY = Math.min(screenSize.x, screenSize.y);
                    selectedSize = CameraSizeSelector.findPreviewSize(filteredSizes, selectedRatio, minY);
                    if (selectedSize == null) {
                        // If no same-ratio preview qualifies, the search is repeated over every
                        // supported preview with the same ratio and side.
                        selectedSize = CameraSizeSelector.findPreviewSize(supportedPreviews, selectedRatio, minY);
                    }

                    CameraSizeSelector.logSize(selectedSize);
                } else {
                    selectedSize = null;
                }

                if (selectedSize != null) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("previewWidth", selectedSize.width);
                    editor.putInt("previewHeight", selectedSize.height);
                    editor.apply();
                }

                if (selectedSize == null) {
                    try {
                        String availablePreviewSizes = CameraSizeSelector.describeSizes(selectorParams.getSupportedPreviewSizes());
                        String availableScreenSize = "\n Screen size: " + screenSize.x + "x" + screenSize.y;
                        String itemMsg = "No Preview size has been found! Supported preview size: " + availablePreviewSizes + availableScreenSize;
                        errorSubject.accept(new PreviewSizeException(itemMsg));
                    } catch (Exception ignored) {
                    }
                }
            }

            // Can store null, which sends control into the fallback below.
            setCustomPreviewSize(selectedSize);
        }

        // fall back to the sizes closest to the screen's aspect ratio
        if (this.pictureSize == null || getCustomPreviewSize() == null) {
            // When isAndroidSDK is false, width and height are swapped. For example, 1080x2340
            // becomes 2340x1080, so the target ratio is 2.1667 instead of 0.4615.
            boolean isLandscape = !isAndroidSDK;
            int screenWidth = this.getScreenSize().x;
            int screenHeight = this.getScreenSize().y;

            List<Camera.Size> supportedPreviewSizes = params.getSupportedPreviewSizes();
            params.getSupportedPictureSizes();
            if (isLandscape) {
                int swap = screenHeight;
                screenHeight = screenWidth;
                screenWidth = swap;
            }

            float screenRatio = (float) screenWidth / screenHeight;
            float minDiff = Float.MAX_VALUE;
            Camera.Size bestPreview = null;
            float minPreviewDiff = Float.MAX_VALUE;

            for (Camera.Size cameraSize : supportedPreviewSizes) {
                // Picks the preview whose width/height ratio is nearest the screen ratio. The
                // strict comparison keeps the first of equally close sizes.
                float diff = Math.abs(screenRatio - (float) cameraSize.width / cameraSize.height);
                if (diff < minPreviewDiff) {
                    bestPreview = cameraSize;
                    minPreviewDiff = diff;
                }
            }

            this.setCustomPreviewSize(bestPreview);
            Camera.Size customPreviewSize = this.getCustomPreviewSize();
            List<Camera.Size> supportedPictureSizes = params.getSupportedPictureSizes();

            Camera.Size matchedPicture = null;
            for (Camera.Size cameraSize : supportedPictureSizes) {
                // Camera.Size.equals compares width and height, so this finds a picture size
                // identical to the preview size.
                if (cameraSize.equals(customPreviewSize)) {
                    matchedPicture = cameraSize;
                    break;
                }
            }

            if (matchedPicture == null) {
                // With no identical size, the picture closest in ratio to the preview is taken,
                // again keeping the first of any ties.
                float previewRatio = (float) customPreviewSize.width / customPreviewSize.height;
                for (Camera.Size cameraSize : supportedPictureSizes) {
                    float diff = Math.abs(previewRatio - (float) cameraSize.width / cameraSize.height);
                    if (diff < minDiff) {
                        matchedPicture = cameraSize;
                        minDiff = diff;
                    }
                }
            }

            // Overwrites any picture size chosen earlier, even a non-null one, whenever the
            // fallback runs.
            this.pictureSize = matchedPicture;
            if (matchedPicture != null) {
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putInt("pictureWidth", matchedPicture.width);
                edit.putInt("pictureHeight", matchedPicture.height);
                edit.apply();
            }

            Camera.Size previewSize = this.getCustomPreviewSize();
            if (previewSize != null) {
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putInt("previewWidth", previewSize.width);
                edit.putInt("previewHeight", previewSize.height);
                edit.apply();
            }
        }
    }

    @Override
    public void setupCameraSizes(Camera camera) {
        // Reading the parameters can throw; in that case nothing is applied.
        Camera.Parameters params = null;
        try {
            params = camera.getParameters();
        } catch (Exception e) {
        }

        if (params != null) {
            try {
                Camera.Size tempSize = this.getCustomPreviewSize();
                // A null size leaves that camera setting unchanged.
                if (tempSize != null)
                    params.setPreviewSize(tempSize.width, tempSize.height);

                tempSize = this.pictureSize;
                if (tempSize != null)
                    params.setPictureSize(tempSize.width, tempSize.height);

                // Any exception from setting sizes or applying the parameters is swallowed,
                // leaving the camera as it was.
                camera.setParameters(params);
            } catch (Exception ignored) {
            }
        }
    }

    public SmartLensCameraPreview(Activity activity, ViewGroup container, SharedPreferences sharedPreferences, PreviewSizeListener listener) {
        super(activity, container, sharedPreferences);
        Display nDisplay = this.activity.getWindowManager().getDefaultDisplay();
        // Fills screenSize from the default display before any size selection reads it.
        nDisplay.getSize(this.screenSize);
        ViewGroup parent = this.container;
        // Empties the container so this preview becomes its sole child.
        parent.removeAllViews();
        parent.addView(this);

        // Registers the caller's PreviewSizeListener alongside any listeners already held by the
        // base preview.
        this.listeners.add(listener);
    }
}
