package unnamed;

/**
 * Hex digits for writing bytes as text.
 */
public final class HexUtil {
    public static final char[] digits = "0123456789abcdef".toCharArray();
}
