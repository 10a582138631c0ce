package unnamed;

import android.graphics.ImageFormat;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextBlock;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Recognizes one NV21 preview frame. The recognizer turns the frame upright by the detector's
 * frameRotation, so the boxes come back in upright frame coordinates.
 */
public final class FrameCallable implements Callable<AutoTextDetector.Result> {

    public final AutoTextDetector detector;
    public final ByteBuffer buffer;

    public FrameCallable(AutoTextDetector detector, ByteBuffer buffer) {
        this.detector = detector;
        this.buffer = buffer;
    }

    @Override
    public final AutoTextDetector.Result call() {
        AutoTextDetector detector = this.detector;
        Frame frame = new Frame.Builder()
                .setImageData(buffer, detector.frameWidth, detector.frameHeight, ImageFormat.NV21)
                .setRotation(detector.frameRotation)
                .build();
        SparseArray<TextBlock> blocks = detector.detectorHolder.recognizer.detect(frame);
        // A frame without text clears the boxes of the previous one.
        if (blocks.size() == 0) {
            return AutoTextDetector.Result.Cleared.INSTANCE;
        }
        ArrayList<TextBlock> items = new ArrayList<>(blocks.size());
        for (int i = 0; i < blocks.size(); i++) {
            items.add(blocks.valueAt(i));
        }
        return new AutoTextDetector.Result.Detected(items);
    }
}
