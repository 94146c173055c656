/*
 * Pairs an option key with a list of MappingDictionary entries that translate stored counter
 * values into displayed ones. Both fields take part in equals, hashCode and toString.
 */
package app.settings;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Настройки для преобразования диапазона параметра
 * {@link #optionKey} - ключ опции
 * {@link #listOfAccordance} - список соответствий {@link MappingDictionary}
 */
public final class ConvertRangeOptions {

    public final String optionKey;

    public final List<MappingDictionary> listOfAccordance;

    public ConvertRangeOptions(List<MappingDictionary> listOfAccordance) {

        // The key is fixed here and is not a parameter, so every instance targets incomingDamage
        // and only the list varies.
        this.optionKey = "incomingDamage";
        this.listOfAccordance = listOfAccordance;
    }

    @Override
    public final boolean equals(Object other) {

        if (this == other) return true;

        if (!(other instanceof ConvertRangeOptions)) return false;

        final var optionKey = ((ConvertRangeOptions) other).optionKey;

        if (!Intrinsics.areEqual(this.optionKey, optionKey)) return false;

        // List equality is element-wise and order-sensitive, so two configs with the same mappings
        // in another order are unequal.
        if (!Intrinsics.areEqual(this.listOfAccordance,
                ((ConvertRangeOptions) other).listOfAccordance)) return false;

        return true;
    }

    @Override
    public final int hashCode() {

        // Combines both fields with multiplier 31, matching the fields that equals compares;
        // listOfAccordance must be non-null here because the constructor does not check it.
        return this.optionKey.hashCode() * 31
                + this.listOfAccordance.hashCode();
    }

    @Override
    public final String toString() {
        return "ConvertRangeOptions(optionKey=" + this.optionKey + ", listOfAccordance="
                + this.listOfAccordance + ")";
    }
}
