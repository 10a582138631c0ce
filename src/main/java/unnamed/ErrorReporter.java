package unnamed;

public final class ErrorReporter {
    public static final ErrorReporter instance = new ErrorReporter();

    /**
     * Records {@code exception} as suppressed by {@code e}.
     */
    public final void addSuppressed(Throwable e, Throwable exception) {
        e.addSuppressed(exception);
    }
}
