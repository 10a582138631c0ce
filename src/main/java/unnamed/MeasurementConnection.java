package unnamed;

/**
 * The connection of a {@link ServiceClient} to the measurement service.
 */
public final class MeasurementConnection {
    public final ServiceClient client;

    public MeasurementConnection(ServiceClient client) {
        this.client = client;
    }
}
