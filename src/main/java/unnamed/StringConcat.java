package unnamed;

/**
 * String concatenation helper.
 */
public final class StringConcat {
    /**
     * Joins the parts in order, e.g. ("a", "?", "b") gives "a?b".
     */
    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
