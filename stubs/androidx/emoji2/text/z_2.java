// Stand-in for emoji2's MetadataRepo.Node: a trie of emoji by codepoint; a(emoji, start, end) adds one.
package androidx.emoji2.text;

import android.util.SparseArray;

public class z_2 {
    public final SparseArray<z_2> children;
    public c0_2 data;

    public z_2(int size) {
        children = new SparseArray<>(size);
    }

    public void a(c0_2 emoji, int start, int end) {
        int codepoint = emoji.a(start);
        z_2 node = children.get(codepoint);
        if (node == null) {
            node = new z_2(1);
            children.put(codepoint, node);
        }
        if (end > start) {
            node.a(emoji, start + 1, end);
        } else {
            node.data = emoji;
        }
    }
}
