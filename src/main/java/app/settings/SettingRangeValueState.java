/*
 * Holds the state of one setting range: the option key plus the same value and unlocked flag as
 * SettingRangeValueDTO. The constructor rejects a null key. equals, hashCode and toString cover
 * all three fields in the order key, value, flag.
 */
package app.settings;

import kotlin.jvm.internal.Intrinsics;

/**
 * Универсальный тип данных для хранения состояния в интерактивной настройке
 * {@link #optionKey} - ключ опции
 * {@link #value} - числовое значение
 * {@link #enabled} - разблокировано ли поле
 */
public final class SettingRangeValueState {

    public final String optionKey;

    public final float value;

    public final boolean enabled;


    public SettingRangeValueState(String optionKey, float value, boolean enabled) {

        // Fails at construction on a null key; hashCode below depends on the key being non-null.
        Intrinsics.checkNotNullParameter(optionKey, "optionKey");

        this.optionKey = optionKey;
        this.value = value;
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object other) {

        if (this == other) return true;

        if (!(other instanceof SettingRangeValueState)) return false;

        final var key = ((SettingRangeValueState) other).optionKey;

        if (!Intrinsics.areEqual(this.optionKey, key)) return false;

        // Float.compare makes NaN equal to NaN and tells 0.0 from -0.0, unlike ==.
        if (Float.compare(this.value, ((SettingRangeValueState) other).value) != 0) return false;

        return this.enabled == (((SettingRangeValueState) other).enabled);
    }

    @Override
    public final int hashCode() {

        // Uses the same 31-based mix as the other value classes, with enabled counting as 1 or 0.
        // For a fixed key and value, toggling enabled changes the hash by exactly 1.
        return (this.optionKey.hashCode() * 31 +
            Float.floatToIntBits(this.value)) * 31 +
                (this.enabled ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "SettingRangeValueState(optionKey=" + this.optionKey + ", value=" + this.value +
                ", enabled=" + this.enabled + ")";
    }
}
