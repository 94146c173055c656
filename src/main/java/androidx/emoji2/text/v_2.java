package androidx.emoji2.text;

import android.util.SparseArray;

/**
 * Stand-in for MetadataRepo.Node (package-private): a trie over codepoints whose end nodes hold
 * the emoji metadata.
 */
public final class v_2 {
    private final SparseArray<v_2> children;
    private q_2 data;

    public v_2(int size) {
        this.children = new SparseArray<>(size);
    }

    public v_2 get(int codepoint) {
        return children.get(codepoint);
    }

    public q_2 getData() {
        return data;
    }

    /** Puts data under its codepoints from start to end (put). */
    public void a(q_2 metadata, int start, int end) {
        int codepoint = metadata.getCodepointAt(start);
        v_2 node = get(codepoint);
        if (node == null) {
            node = new v_2(1);
            children.put(codepoint, node);
        }
        if (end > start) {
            node.a(metadata, start + 1, end);
        } else {
            node.data = metadata;
        }
    }
}
