package unnamed;

/**
 * Two numbers, as IntPairCreator reads them from fields 1 and 2.
 */
public final class IntPair {
    public final int first;
    public final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
