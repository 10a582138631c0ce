package unnamed;

/**
 * Outcome of a computation; a failed one is a {@link Failure} holding its exception.
 */
public final class Outcome {

    public static final class Failure {
        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }

        @Override
        public final String toString() {
            return "Failure(" + exception + ')';
        }
    }
}
