package metadata;

/**
 * Stand-in for emoji2's flatbuffer MetadataList (shipped in the aar's libs/, not on the class
 * path): per entry, the emoji's glyph id and its codepoints.
 */
public final class EmojiMetadataTable {
    private final int[] ids;
    private final int[][] codepoints;

    /**
     * The arrays are kept as given, not copied. Entry i uses ids[i] and codepoints[i], so both
     * arrays must have the same length.
     */
    public EmojiMetadataTable(int[] ids, int[][] codepoints) {
        this.ids = ids;
        this.codepoints = codepoints;
    }

    public int entryCount() {
        return ids.length;
    }

    public int id(int index) {
        return ids[index];
    }

    public int[] codepoints(int index) {
        return codepoints[index];
    }
}
