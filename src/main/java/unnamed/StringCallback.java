package unnamed;

/**
 * Removes a key from a {@link Registry} when either callback fires.
 */
public final class StringCallback implements Registry.Callback {
    /**
     * Both callbacks remove the same key, so the entry leaves the registry whether the work
     * completes or is cancelled.
     */
    public final Registry registry;
    public final String key;

    /**
     * Callback for a {@link Registry} entry.
     *
     * @param registry the underlying registry.
     * @param key the entry's key.
     */
    public StringCallback(Registry registry, String key) {
        super();
        this.registry = registry;
        this.key = key;
    }

    /**
     * Remove the entry.
     */
    @Override
    public final void onComplete() {
        this.registry.remove(this.key);
    }

    /**
     * Remove the entry.
     */
    @Override
    public final void onCancel() {
        this.registry.remove(this.key);
    }
}
