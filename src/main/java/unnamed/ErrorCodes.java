package unnamed;

/**
 * Error codes of a failed recognition and the category OcrResultConsumer handles each in.
 */
public final class ErrorCodes {

    /** The server could not be reached. */
    public static final int NETWORK = 1;
    /** The server answered with an error or an unreadable response. */
    public static final int SERVER = 2;
    /** The day's server scans are used up. */
    public static final int DAILY_LIMIT = 3;
    /** The on-device recogniser is not operational. */
    public static final int LOCAL_UNAVAILABLE = 4;
    /** Nothing was recognised. */
    public static final int NO_TEXT = 6;

    /**
     * 0 on-device recogniser missing, 2 daily limit, 3 server error, 4 network, 5 no text; any
     * other code gives -1, which no branch handles.
     */
    public static int category(int error) {
        switch (error) {
            case LOCAL_UNAVAILABLE:
                return 0;
            case DAILY_LIMIT:
                return 2;
            case SERVER:
                return 3;
            case NETWORK:
                return 4;
            case NO_TEXT:
                return 5;
            default:
                return -1;
        }
    }
}
