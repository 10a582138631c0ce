/*
 * Runs text detection on one frame and groups the results into TextBlocks. detect makes sure it
 * has a Bitmap, turning the frame's buffer into a JPEG and decoding it when none is supplied. It
 * then passes the bitmap through zzp.zzb, remaps any crop rectangle in the options according to
 * the frame rotation, and calls the wrapped zzak. Finally it buckets the returned elements by zzfj
 * and then by zzfk.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.util.SparseArray;

import com.google.android.gms.internal.vision.zzae;
import com.google.android.gms.internal.vision.zzag;
import com.google.android.gms.internal.vision.zzak;
import com.google.android.gms.internal.vision.zzn;
import com.google.android.gms.internal.vision.zzp;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public final class FrameDetector extends BaseDetector<TextBlocks> {

    public final zzak detector;

    public final SparseArray<TextBlocks> detect(FrameDecodeState frameDeocdeState) {
        zzag options = new zzag(new Rect());
        // A null frame fails at once with IllegalArgumentException, before any metadata is read.
        if (frameDeocdeState == null) {
            throw new IllegalArgumentException("No frame supplied.");
        }
        zzn frameMetadata = zzn.zzc(frameDeocdeState);
        Bitmap bitmap = frameDeocdeState.bitmap;
        FrameDecodeState.FrameHeader metadata = frameDeocdeState.header;

        if (bitmap == null) {
            ByteBuffer byteBuffer;
            // Grayscale conversion of the frame's bitmap
            if (bitmap != null) {
                int width = bitmap.getWidth();
                int height = frameDeocdeState.bitmap.getHeight();
                int size = width * height;

                int[] rgbValue = new int[size];

                frameDeocdeState.bitmap.getPixels(rgbValue, 0, width, 0, 0, width, height);

                byte[] pixels = new byte[size];

                float redWeight = 0.299F;
                float greenWeight = 0.587F;
                float blueWeight = 0.114F;

                for (int index = 0; index < size; ++index) {
                    float redValue = (float) Color.red(rgbValue[index]) * redWeight;
                    float greenValue = (float) Color.green(rgbValue[index]) * greenWeight + redValue;
                    pixels[index] = (byte) ((int) ((float) Color.blue(rgbValue[index]) * blueWeight + greenValue));
                }

                byteBuffer = ByteBuffer.wrap(pixels);
            } else {
                // With no bitmap, the frame's own byte buffer supplies the image data.
                byteBuffer = frameDeocdeState.buffer;
            }

            int format = metadata.transparentIndex;
            int width = frameMetadata.width;
            int height = frameMetadata.height;
            byte[] imageData;

            // The backing array is reused only when it is reachable and starts at offset 0;
            // otherwise capacity bytes are copied out with get, which advances the buffer's
            // position.
            if (byteBuffer.hasArray() && byteBuffer.arrayOffset() == 0) {
                imageData = byteBuffer.array();
            } else {
                imageData = new byte[byteBuffer.capacity()];
                byteBuffer.get(imageData);
            }

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // The format comes from the header's transparentIndex field; the image is compressed
            // to JPEG at quality 100 and decoded straight back into a Bitmap.
            YuvImage yuvImage = new YuvImage(imageData, format, width, height, null);
            yuvImage.compressToJpeg(new Rect(0, 0, width, height), 100, outputStream);
            byte[] imageBytes = outputStream.toByteArray();

            bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        }

        Bitmap rotatedBitmap = zzp.zzb(bitmap, frameMetadata);

        if (!options.zzfl.isEmpty()) {
            Rect cropRect = options.zzfl;
            int frameWidth = metadata.width;
            int frameHeight = metadata.height;
            switch (frameMetadata.rotation) {
                case 1:
                    // With rotation 1 the axes swap, e.g. frame height 480 and crop
                    // (10,20,110,120) give (360,10,460,110).
                    cropRect = new Rect(
                            (frameHeight - cropRect.bottom),
                            cropRect.left,
                            (frameHeight - cropRect.top),
                            cropRect.right
                    );
                    break;
                case 2:
                    // With rotation 2 both axes are mirrored, e.g. a 640x480 frame and crop
                    // (10,20,110,120) give (530,360,630,460).
                    cropRect = new Rect(
                            (frameWidth - cropRect.right),
                            (frameHeight - cropRect.bottom),
                            (frameWidth - cropRect.left),
                            (frameHeight - cropRect.top)
                    );
                    break;
                case 3:
                    // With rotation 3 the axes swap the other way, e.g. frame width 640 and crop
                    // (10,20,110,120) give (20,530,120,630).
                    cropRect = new Rect(
                            cropRect.top,
                            (frameWidth - cropRect.right),
                            cropRect.bottom,
                            (frameWidth - cropRect.left)
                    );
                    break;
                default:
                    break;
            }

            options.zzfl.set(cropRect);
        }

        // Rotation is set to 0 only after the crop rectangle has been remapped with the old value,
        // so the detector receives metadata with rotation 0.
        frameMetadata.rotation = 0;
        zzae[] results = detector.zza(rotatedBitmap, frameMetadata, options);
        SparseArray grouped = new SparseArray();

        // Outer key zzfj, inner key zzfk; e.g. elements (0,0), (0,1) and (2,0) give group 0 with
        // two entries and group 2 with one. A repeated pair replaces the earlier element, because
        // SparseArray.append falls back to put.
        for (zzae element : results) {
            SparseArray group = (SparseArray) grouped.get(element.zzfj);
            if (group == null) {
                group = new SparseArray();
                grouped.append(element.zzfj, group);
            }

            group.append(element.zzfk, element);
        }

        // One TextBlocks per group, kept under the same zzfj key and in the same order.
        SparseArray<TextBlocks> blocks = new SparseArray<>(grouped.size());

        for (int blockIndex = 0; blockIndex < grouped.size(); ++blockIndex) {
            blocks.append(grouped.keyAt(blockIndex), new TextBlocks((SparseArray) grouped.valueAt(blockIndex)));
        }

        return blocks;
    }

    public FrameDetector(zzak detector) {
        super();
        this.detector = detector;
    }

    /**
     * Always throws, so only the zzak constructor gives a usable detector.
     */
    public FrameDetector() {
        super();
        throw new IllegalStateException("Default constructor called");
    }
}
