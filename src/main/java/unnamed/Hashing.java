package unnamed;

/**
 * Turns bytes into text: each byte as two upper-case hex digits, e.g. {0x0F, 0xA0} gives "0FA0".
 */
public final class Hashing {
    public static final Hashing instance = new Hashing();

    private final Encoder encoder = new Encoder();

    public final Encoder getEncoder() {
        return encoder;
    }

    public static final class Encoder {
        private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

        public final String encode(byte[] bytes) {
            char[] text = new char[bytes.length * 2];
            for (int i = 0; i < bytes.length; i++) {
                text[2 * i] = DIGITS[(bytes[i] >> 4) & 0xF];
                text[2 * i + 1] = DIGITS[bytes[i] & 0xF];
            }
            return new String(text);
        }
    }
}
