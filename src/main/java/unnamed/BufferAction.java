package unnamed;

import java.nio.ByteBuffer;

import io.reactivex.functions.Action;

/**
 * type selects what run does with target. Type 4 (the frame flow of AutoTextDetector) rewinds a
 * frame buffer once its frame is recognized or dropped.
 */
public final class BufferAction implements Action {
    public final int type;
    public final Object target;

    public BufferAction(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        ((ByteBuffer) this.target).clear();
    }
}
