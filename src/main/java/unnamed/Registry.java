package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Listeners registered for updates; an {@link Unregisterable} is run to remove one again.
 */
public final class Registry {
    public final List<Object> listeners = new ArrayList<>();

    public final synchronized void register(Object listener) {
        listeners.add(listener);
    }

    public final synchronized void unregister(Object listener) {
        listeners.remove(listener);
    }

    public interface Unregisterable extends Runnable {
    }
}
