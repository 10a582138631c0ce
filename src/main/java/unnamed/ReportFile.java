package unnamed;

import java.io.File;

/**
 * A report written to a file, waiting to be sent.
 */
public final class ReportFile {
    public final File file;
    public final String identifier;

    public ReportFile(File file, String identifier) {
        this.file = file;
        this.identifier = identifier;
    }

    public final String describe() {
        return "report " + identifier + " at " + file.getPath();
    }

    public final File getFile() {
        return file;
    }
}
