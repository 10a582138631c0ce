package unnamed;

/**
 * The values ParcelableCreator reads: field 1 a flag, 2 a text, 3 and 4 two numbers.
 */
public final class ParcelPayload {
    public final boolean flag;
    public final String text;
    public final int first;
    public final int second;

    public ParcelPayload(boolean flag, String text, int first, int second) {
        this.flag = flag;
        this.text = text;
        this.first = first;
        this.second = second;
    }
}
