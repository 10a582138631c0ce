package unnamed;

/**
 * A callback with no arguments and no result: a page shown again re-reads its text.
 */
public interface ActionCallback
{
    void updateText();
}
