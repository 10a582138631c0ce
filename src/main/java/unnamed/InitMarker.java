package unnamed;

/**
 * Made once while {@link RxHelper}'s statics initialize; counts how often that happened.
 */
public final class InitMarker {
    public static int count;

    public InitMarker() {
        count++;
    }
}
