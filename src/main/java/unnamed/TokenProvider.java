package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Gives tokens through a service that connects later; keeps the service once it is there.
 */
public final class TokenProvider {
    public final AtomicReference<ServiceHandle> cachedValue = new AtomicReference<>();
}
