package unnamed;

/**
 * Called with the provider of an instance when it becomes available.
 */
public interface ProviderHandler {
    void handle(InstanceProvider provider);
}
