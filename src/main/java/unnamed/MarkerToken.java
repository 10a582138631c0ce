package unnamed;

/**
 * A named marker compared by identity. The tag tells which group of markers it belongs to.
 */
public final class MarkerToken {
    public final String symbol;
    public final int tag;

    public MarkerToken(String symbol, int tag) {
        this.symbol = symbol;
        this.tag = tag;
    }

    @Override
    public final String toString() {
        return "<" + symbol + '>';
    }
}
