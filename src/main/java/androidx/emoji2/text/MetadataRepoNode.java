package androidx.emoji2.text;

import android.util.SparseArray;

/**
 * Stand-in for MetadataRepo.Node (package-private): a trie over codepoints whose end nodes hold
 * the emoji metadata.
 */
public final class MetadataRepoNode {
    private final SparseArray<MetadataRepoNode> children;
    private EmojiMetadataEntry data;

    /**
     * size is only the initial capacity of the children map. Child nodes start at 1.
     */
    public MetadataRepoNode(int size) {
        this.children = new SparseArray<>(size);
    }

    public MetadataRepoNode get(int codepoint) {
        return children.get(codepoint);
    }

    public EmojiMetadataEntry getData() {
        return data;
    }

    /** Puts data under its codepoints from start to end. */
    public void put(EmojiMetadataEntry metadata, int start, int end) {
        // end is inclusive. For example, put(m, 0, 2) walks three levels below this node and
        // stores m on the third.
        int codepoint = metadata.getCodepointAt(start);
        MetadataRepoNode node = get(codepoint);
        if (node == null) {
            node = new MetadataRepoNode(1);
            children.put(codepoint, node);
        }
        if (end > start) {
            node.put(metadata, start + 1, end);
        } else {
            // A later put with the same codepoints replaces the earlier data.
            node.data = metadata;
        }
    }
}
