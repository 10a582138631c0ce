package unnamed;

/**
 * The capture states of the camera screen (1 preview, 2 pending, 3 region idle, 4 has result, 5
 * processing image) as the enum they stand for: its ordinal and its name.
 */
public final class EnumUtils {
    private static final String[] NAMES = {"PREVIEW", "PENDING", "REGION_IDLE", "HAS_RESULT", "PROCESSING_IMAGE"};

    /** 0 for preview up to 4 for processing image. */
    public static int ordinal(int state) {
        return state - 1;
    }

    public static String name(int state) {
        return NAMES[state - 1];
    }

    /**
     * The state of that name; any other name throws IllegalArgumentException, as Enum.valueOf
     * does.
     */
    public static int valueOf(String name) {
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equals(name)) {
                return i + 1;
            }
        }
        throw new IllegalArgumentException("No capture state " + name);
    }
}
