package unnamed;

/**
 * Receives {@link Event} values.
 */
public interface ResultConsumer {

    /**
     * Accept an Event
     *
     * @param value the Event
     */
    void accept(Event value);
}
