/*
 * Wraps a StateSaver given at construction; saving state means calling its saveState with the
 * Bundle to fill.
 */
package unnamed;

import android.os.Bundle;

/**
 * Something whose state {@link #delegate} saves.
 */
public final class Saveable {
    public final StateSaver delegate;

    public Saveable(StateSaver delegate) {
        this.delegate = delegate;
    }

    public interface StateSaver {
        void saveState(Bundle state);
    }
}
