package androidx.emoji2.text;

import metadata.EmojiMetadataTable;
import ui.FragmentStore;

/**
 * Stand-in for EmojiMetadata (its constructor is package-private): one entry of the metadata
 * repo copy in ui.FragmentStore (type 3), read from that repo's table.
 */
public final class q_2 {
    public final FragmentStore repo;
    public final int index;

    public q_2(FragmentStore repo, int index) {
        this.repo = repo;
        this.index = index;
    }

    private EmojiMetadataTable table() {
        return (EmojiMetadataTable) repo.store;
    }

    /** The glyph id (getId). */
    public int c() {
        return table().id(index);
    }

    /** The number of codepoints (getCodepointsLength). */
    public int b() {
        return table().codepoints(index).length;
    }

    public int getCodepointAt(int i) {
        return table().codepoints(index)[i];
    }
}
