package unnamed;

/**
 * Retried work: {@link Call} is one attempt, given the input of the request.
 */
public final class Retrier {

    public interface Call {
        Object apply(Object input);
    }
}
