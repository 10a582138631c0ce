package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds a component that arrives later; empty until then.
 */
public final class LazyComponentHolder {
    public final AtomicReference<ComponentInstance> instance = new AtomicReference<>();
}
