package unnamed;

/**
 * Holds one source fixed at construction; the reference never changes. Its users cast it to the
 * type they were built with: the analytics StateSymbol, or the HistoryRepository.
 */
public final class ConfigHolder {

    public final Object source;

    public ConfigHolder(Object source) {
        this.source = source;
    }
}
