/*
 * Output stream that keeps every written byte out of any sink and only grows count: by 1 per
 * single byte, by the array length, or by len. Nothing resets it.
 */
package unnamed;

import java.io.OutputStream;

/** Discards all output and only counts the number of bytes written. */
public final class ByteCounter extends OutputStream {
    public long count = 0;

    @Override
    public final void write(int b) {
        this.count += 1;
    }

    @Override
    public final void write(byte[] b) {
        this.count += b.length;
    }

    @Override
    public final void write(byte[] b, int off, int len) {
        // Out-of-range offsets or lengths throw before count changes. The check off + len < 0
        // catches int overflow, for example off 1 with len Integer.MAX_VALUE.
        if (off < 0 || off > b.length || len < 0 ||
            off + len > b.length || off + len < 0) {
            throw new IndexOutOfBoundsException();
        }
        this.count += len;
    }
}
