// Stand-in for FlatBuffers' Table: a table at position in buffer; fieldOffset reads its vtable (0 = field absent).
package flatbuffer;

import java.nio.ByteBuffer;

public class TableReader {
    public final ByteBuffer buffer;
    public final int position;

    public TableReader(ByteBuffer buffer, int position) {
        this.buffer = buffer;
        this.position = position;
    }

    public int fieldOffset(int vtableOffset) {
        int vtable = position - buffer.getInt(position);
        return vtableOffset < buffer.getShort(vtable) ? buffer.getShort(vtable + vtableOffset) : 0;
    }

    /** The element count of the vector in that field, 0 when absent. */
    public int vectorLength(int vtableOffset) {
        int offset = fieldOffset(vtableOffset);
        return offset == 0 ? 0 : buffer.getInt(vector(offset));
    }

    /** The position of element i of the vector in that field (4-byte elements). */
    public int element(int vtableOffset, int i) {
        return vector(fieldOffset(vtableOffset)) + 4 + i * 4;
    }

    private int vector(int offset) {
        return position + offset + buffer.getInt(position + offset);
    }
}
