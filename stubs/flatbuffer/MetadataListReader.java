// Stand-in for emoji2's flatbuffer MetadataList: the root table of the buffer (little-endian).
package flatbuffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class MetadataListReader extends TableReader {
    public MetadataListReader(ByteBuffer buffer) {
        super(buffer.order(ByteOrder.LITTLE_ENDIAN), buffer.getInt(buffer.position()) + buffer.position());
    }
}
