package unnamed;

/**
 * Gives a text page its text, read again on every call; reset is called when the text is sent to
 * be translated.
 */
public interface TextSourceProvider {
    String getText();

    void reset();
}
