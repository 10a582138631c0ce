/*
 * Holds the current user log, starting with a logger that ignores writes and returns null content.
 * setUserId closes the current logger and, for a non-null id, opens a file log at the store's
 * "userlog" file for that user.
 */
package unnamed;

import java.io.File;

public final class UserLogController {
    public static final NoOpLogger NO_OP = new NoOpLogger();
    public final LogFileStore storage;
    public UserLog logger;

    public UserLogController(LogFileStore store) {
        this.storage = store;
        this.logger = NO_OP;
    }

    public UserLogController(LogFileStore store, String userId) {
        this(store);
        setUserId(userId);
    }

    public final void setUserId(String userId) {
        this.logger.close();
        this.logger = NO_OP;
        // A null id leaves the no-op logger in place, and the previous logger has still been
        // closed.
        if (userId == null) {
            return;
        }
        File file = this.storage.getLogFile(userId, "userlog");
        FileUserLog fileLog = new FileUserLog(file);
        this.logger = fileLog;
    }

    public static final class NoOpLogger implements UserLog {

        @Override
        public final void write(String message, long timestamp) {

        }

        @Override
        public final void close() {

        }

        @Override
        public final String getLogAsString() {
            return null;
        }
    }
}
