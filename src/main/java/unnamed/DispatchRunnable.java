package unnamed;

/**
 * Hands {@code value} to {@code receiver} when run; {@code tag} tells what made it.
 */
public final class DispatchRunnable implements Runnable {
    public final Object receiver;
    public final Object value;
    public final int tag;

    public DispatchRunnable(Object receiver, Object value, int tag) {
        this.receiver = receiver;
        this.value = value;
        this.tag = tag;
    }

    @Override
    public final void run() {
        ((ValueConsumer) receiver).accept(value);
    }
}
