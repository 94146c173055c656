/*
 * Holds a setting's number and whether its field is unlocked, with no option key. Equality uses
 * Float.compare on the value plus the flag, and the hash mixes the value's bits with 1 or 0 for
 * the flag.
 */
package app.settings;

/**
 * Универсальный тип данных для хранения значения интерактивной настройки.
 * {@link #value} - числовое значение
 * {@link #enabled} - разблокировано ли поле
 */
public final class SettingRangeValueDTO {

    public final float value;

    public final boolean enabled;


    public SettingRangeValueDTO(float value, boolean enabled) {

        this.value = value;
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object other) {

        if (this == other) return true;

        if (!(other instanceof SettingRangeValueDTO)) return false;

        if (Float.compare(this.value, ((SettingRangeValueDTO) other).value) != 0) return false;

        return this.enabled == (((SettingRangeValueDTO) other).enabled);
    }

    @Override
    public final int hashCode() {

        // Hash agrees with equals: floatToIntBits matches Float.compare, so NaN values hash alike
        // and 0.0 and -0.0 hash differently.
        return Float.floatToIntBits(this.value) * 31 + (this.enabled ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "SettingRangeValueDTO(value=" + this.value +  ", enabled=" + this.enabled + ")";
    }
}
