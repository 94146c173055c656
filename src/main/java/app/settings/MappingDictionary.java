/*
 * Holds one row of a lookup table that ties a raw counter value to the value shown to the user.
 * Both values are floats, and the class adds only value equality, hashing and a text form.
 */
package app.settings;

/**
 * Соответствие состояния счетчика с отображаемым пользователю значением
 * {@link #initial} - начальное значение счетчика
 * {@link #displayed} - значение, отображаемое пользователю
 */
public final class MappingDictionary {

    public final float initial;

    public final float displayed;

    public MappingDictionary(float initial, float displayed) {

        this.initial = initial;
        this.displayed = displayed;
    }

    @Override
    public final boolean equals(Object other) {

        if (this == other) return true;

        if (!(other instanceof MappingDictionary)) return false;

        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0. This matches
        // the floatToIntBits hash below, so equal objects always hash alike.
        if (Float.compare(this.initial, ((MappingDictionary) other).initial) != 0)
            return false;

        return Float.compare(this.displayed, ((MappingDictionary) other).displayed) == 0;
    }

    @Override
    public final int hashCode() {

        return Float.floatToIntBits(this.initial) * 31 + Float.floatToIntBits(this.displayed);
    }

    @Override
    public final String toString() {
        return "MappingDictionary(initial=" + this.initial + ", displayed=" + this.displayed
                + ")";
    }
}
