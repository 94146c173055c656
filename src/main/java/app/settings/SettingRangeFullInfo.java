/*
 * Describes one setting range: its option key, the id of the view that shows it or null when it
 * has none, and its data size held as a byte. equals, hashCode and toString compare and print all
 * three fields.
 */
package app.settings;

import kotlin.jvm.internal.Intrinsics;

/**
 * Расширенная информация по настройке интерактивного диапазона
 * {@link #optionKey} - ключ опции
 * {@link #viewId} - id вью для опции
 * {@link #size} - размер данных для опции
 */
public final class SettingRangeFullInfo {

    public final String optionKey;

    /**
     * A boxed Integer, so that options without a view can carry null, as five entries in
     * SettingRangeConfig do.
     */
    public final Integer viewId;

    public final byte size;

    public SettingRangeFullInfo(String optionKey, Integer viewId, byte size) {

        this.optionKey = optionKey;
        this.viewId = viewId;
        this.size = size;
    }

    @Override
    public final boolean equals(Object other) {

        if (this == other) return true;

        if (!(other instanceof SettingRangeFullInfo)) return false;

        final var key = ((SettingRangeFullInfo) other).optionKey;

        if (!Intrinsics.areEqual(this.optionKey, key)) return false;

        // areEqual treats two null viewIds as equal, and a null against a set id as unequal.
        if (!Intrinsics.areEqual(this.viewId, ((SettingRangeFullInfo) other).viewId)) return false;

        return this.size == ((SettingRangeFullInfo) other).size;
    }

    @Override
    public final int hashCode() {

        var result = this.optionKey.hashCode() * 31;
        final var viewIdInstance = this.viewId;
        // A null viewId counts as 0 in the hash, and size adds its signed byte value, which is 2
        // for most options. optionKey must be non-null here.
        result = (result + (viewIdInstance == null ? 0 : viewIdInstance.hashCode())) * 31 + this.size;
        return result;
    }

    @Override
    public final String toString() {
        return "SettingRangeFullInfo(optionKey=" + this.optionKey + ", viewId=" + this.viewId + ", size="
                + this.size + ")";
    }
}
