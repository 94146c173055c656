package androidx.emoji2.text;

import metadata.EmojiMetadataTable;
import ui.FragmentStore;

/**
 * Stand-in for EmojiMetadata (its constructor is package-private): one entry of the metadata
 * repo copy in ui.FragmentStore (type 3), read from that repo's table.
 */
public final class EmojiMetadataEntry {
    public final FragmentStore repo;
    public final int index;

    public EmojiMetadataEntry(FragmentStore repo, int index) {
        this.repo = repo;
        this.index = index;
    }

    /**
     * The repo's store must hold an EmojiMetadataTable. Anything else makes every getter throw
     * ClassCastException.
     */
    private EmojiMetadataTable table() {
        return (EmojiMetadataTable) repo.store;
    }

    /** The glyph id. */
    public int getId() {
        return table().id(index);
    }

    /** The number of codepoints. */
    public int getCodepointsLength() {
        return table().codepoints(index).length;
    }

    /**
     * i runs from 0 to getCodepointsLength() - 1. Outside that range the array access throws.
     */
    public int getCodepointAt(int i) {
        return table().codepoints(index)[i];
    }
}
