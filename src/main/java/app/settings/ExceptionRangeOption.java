/*
 * Describes an option whose range change is handled as an exception. The key comes from the
 * caller, while the modification type and its operand are constants, so every instance carries
 * DIVIDE with 10. Equality, hashing and the text form cover all three fields, which means two
 * instances can differ only by key.
 */
package app.settings;

import enums.EnumHashes;
import modify.ModifyTypes;
import kotlin.jvm.internal.Intrinsics;

/**
 * Помогает настраивать исключения изменения диапазона относительно других диапазонов
 * {@link #optionKey} - ключ опции-исключения
 * {@link #typeModify} - тип модификации
 * {@link #valueModify} - число для изменения
 */
public final class ExceptionRangeOption {

    public final String optionKey;

    public final int typeModify;

    public final int valueModify;

    public ExceptionRangeOption(String exceptionKey) {

        this.optionKey = exceptionKey;
        // Both values are constants, so no instance can carry another type or operand.
        this.typeModify = ModifyTypes.DIVIDE;
        this.valueModify = 10;
    }

    @Override
    public final boolean equals(Object other) {

        if (this == other) return true;

        if (!(other instanceof ExceptionRangeOption)) return false;

        final var key = ((ExceptionRangeOption) other).optionKey;

        if (!Intrinsics.areEqual(this.optionKey, key)) return false;

        if (this.typeModify != ((ExceptionRangeOption) other).typeModify) return false;

        return this.valueModify == ((ExceptionRangeOption) other).valueModify;
    }

    @Override
    public final int hashCode() {

        // Hashes key, type and value in the same order in which equals compares them; the type's
        // contribution comes from EnumHashes.hashOf and not from the raw int.
        return (this.optionKey.hashCode() * 31 +
            EnumHashes.hashOf(this.typeModify)) * 31 +
                this.valueModify;
    }

    @Override
    public final String toString() {
        // Prints the type through ModifyTypes.nameOf and not as its int code.
        return "ExceptionRangeOption(optionKey=" + this.optionKey + ", typeModify="
                + ModifyTypes.nameOf(this.typeModify) + ", valueModify=" + this.valueModify + ")";
    }
}
