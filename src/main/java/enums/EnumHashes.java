package enums;

import modify.ModifyTypes;

/**
 * Hash of a value of an enum compiled to ints: the hash of its name.
 */
public abstract class EnumHashes {
    public static int hashOf(int type) {
        // Unknown types all take the name "null", so they share one hash.
        return ModifyTypes.nameOf(type).hashCode();
    }
}
