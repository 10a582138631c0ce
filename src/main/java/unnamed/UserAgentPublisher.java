package unnamed;

/**
 * Gives the user agent string made from the registered library versions.
 */
public interface UserAgentPublisher {
    String getUserAgent();
}
