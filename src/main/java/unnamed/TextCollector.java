package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects text items; each {@link Buffer} adds the text it has built when flushed.
 */
public final class TextCollector {
    public final List<String> items = new ArrayList<>();

    public static final class Buffer extends TextBuffer {
        public final TextCollector outer;

        public Buffer(TextCollector outer) {
            this.outer = outer;
        }
    }
}
