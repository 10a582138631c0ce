/*
 * Holds a crash report file name and its raw bytes. equals compares the name and the byte content
 * against any File implementation, and hashCode combines the same two parts, so equal entries hash
 * alike.
 */
package unnamed;

import java.util.Arrays;

public final class FileEntry extends CrashReport.FilesPayload.File {
    public final String fileName;
    /**
     * The array is stored and returned without a copy, so a caller that changes it also changes
     * the results of equals and hashCode.
     */
    public final byte[] contents;

    public FileEntry(String fileName, byte[] contents) {
        this.fileName = fileName;
        this.contents = contents;
    }

    @Override
    public final String getFileName() {
        return this.fileName;
    }

    @Override
    public final byte[] getContents() {
        return this.contents;
    }

    @Override
    public final String toString() {
        return "File{filename=" + this.fileName + ", contents=" + Arrays.toString(this.contents) + "}";
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        } else if (!(object instanceof CrashReport.FilesPayload.File)) {
            return false;
        } else {
            CrashReport.FilesPayload.File other = (CrashReport.FilesPayload.File) object;
            // For another FileEntry the array is read directly instead of through getContents;
            // fileName must be non-null here and in hashCode.
            return this.fileName.equals(other.getFileName()) && Arrays.equals(this.contents, other instanceof FileEntry ? ((FileEntry) other).contents : other.getContents());
        }
    }

    @Override
    public final int hashCode() {
        return (this.fileName.hashCode() ^ 1000003) * 1000003 ^ Arrays.hashCode(this.contents);
    }
}
