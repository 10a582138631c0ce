package unnamed;

/**
 * A crash report; its files payload carries the files attached to it.
 */
public final class CrashReport {
    public static final class FilesPayload {
        /**
         * One attached file: its name and its bytes.
         */
        public abstract static class File {
            public abstract String getFileName();

            public abstract byte[] getContents();
        }
    }
}
