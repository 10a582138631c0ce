package unnamed;

/**
 * A view holder that refreshes what it shows, from its own state or from a new value.
 */
public interface ViewUpdater {
    void update();

    void update(Object value);
}
