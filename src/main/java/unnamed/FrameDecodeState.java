/*
 * Mutable holder for one frame: its header values, plus a byte buffer and a bitmap that stay null
 * until assigned.
 */
package unnamed;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public final class FrameDecodeState {

    public static final class FrameHeader {
        public int width;
        public int height;
        public int blend;
        public int disposal;
        public long delay;
        /**
         * Starts at -1 rather than 0.
         */
        public int transparentIndex = -1;

    }

    public final FrameHeader header = new FrameHeader();

    public ByteBuffer buffer = null;

    public Bitmap bitmap = null;

}
