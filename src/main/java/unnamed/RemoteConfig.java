package unnamed;

/**
 * App settings kept in the app's database; {@link #repository} holds the more-apps opt-out data.
 */
public final class RemoteConfig {
    public final OptOutRepository repository;

    public RemoteConfig(OptOutRepository repository) {
        this.repository = repository;
    }
}
