package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Keeps a connected component once it is provided.
 */
public final class ConnectorHolder {
    public final AtomicReference<ConnectorApi> reference = new AtomicReference<>();
}
