package unnamed;

/**
 * A status listener that can also deliver values and turn a Status into text.
 */
public interface StatusReporter<S> extends Status.Listener {
   void deliver(Object value);

   String describe(Status status);
}
