/*
 * Reads a table from a ByteBuffer. init stores the table position, follows the signed int stored
 * there back to a vtable, and reads the vtable's length as a short. getFieldOffset then reads a
 * short entry from that vtable, or returns 0 when the entry lies past its length. A null buffer
 * zeroes all three ints.
 */
package unnamed;

import java.nio.ByteBuffer;

public class FlatTable {
    public ByteBuffer buffer;
    public int tableOffset;
    public int vtableSize;
    public int vtableLength;

    public FlatTable() {
        if (RectUtils.defaultInstance == null) {
            RectUtils.defaultInstance = new RectUtils();
        }
    }

    public final void init(int position, ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
        if (byteBuffer != null) {
            this.vtableSize = position;
            this.tableOffset = position - byteBuffer.getInt(position);
            this.vtableLength = this.buffer.getShort(this.tableOffset);
            return;
        }
        this.vtableSize = 0;
        this.tableOffset = 0;
        this.vtableLength = 0;
    }

    public final int getFieldOffset(int fieldOffset) {
        if (fieldOffset < this.vtableLength) {
            return this.buffer.getShort(this.tableOffset + fieldOffset);
        }
        return 0;
    }
}
