package unnamed;

/**
 * A named marker value, compared by identity (NO_THREAD_ELEMENTS). kind is the merged-class
 * selector it was built with.
 */
public final class k30 {
    public final String symbol;
    public final int kind;

    public k30(String symbol, int kind) {
        this.symbol = symbol;
        this.kind = kind;
    }

    @Override
    public final String toString() {
        return "<" + symbol + ">";
    }
}
