package unnamed;

/**
 * Marks a handle slot whose work was cancelled.
 */
public final class HandleState {
    public static final JobHandle DISPOSED = new JobHandle() {
        @Override
        public void dispose() {
        }

        @Override
        public boolean isDisposed() {
            return true;
        }
    };
}
