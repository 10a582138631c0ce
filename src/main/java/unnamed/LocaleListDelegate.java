package unnamed;

/**
 * The platform-specific locale list a LocaleListWrapper delegates equality, hash and text to.
 */
public interface LocaleListDelegate {
}
