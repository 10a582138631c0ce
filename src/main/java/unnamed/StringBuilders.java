package unnamed;

/**
 * String building helpers.
 */
public final class StringBuilders {
    /**
     * Appends both parts to the builder and returns its text.
     */
    public static String appendAndBuild(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
