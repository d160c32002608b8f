// Stand-in for emoji2's EmojiMetadata: item i of the repo's metadata list; b() its codepoint count, a(j) codepoint j.
package androidx.emoji2.text;

import app.storage.LocalDatabase;
import flatbuffer.MetadataListReader;
import flatbuffer.TableReader;

public class c0_2 {
    private final LocalDatabase repo;
    private final int index;

    public c0_2(LocalDatabase repo, int index) {
        this.repo = repo;
        this.index = index;
    }

    public TableReader c() {
        MetadataListReader list = (MetadataListReader) repo.dbHelper;
        int element = list.element(6, index);
        return new TableReader(list.buffer, element + list.buffer.getInt(element));
    }

    public int b() {
        return c().vectorLength(16);
    }

    public int a(int j) {
        TableReader item = c();
        return item.buffer.getInt(item.element(16, j));
    }
}
