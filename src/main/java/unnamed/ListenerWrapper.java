package unnamed;

/**
 * Runs a callback once something it waited for is done; {@code kind} selects what is run.
 */
public final class ListenerWrapper implements Runnable {

    public final ValueProvider doPost;
    public final int kind;

    public ListenerWrapper(ValueProvider doPost, int kind) {
        this.doPost = doPost;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                // Kind 4: the captured bitmap is placed, so the screen's follow-up runs.
                doPost.get();
        }
    }
}
