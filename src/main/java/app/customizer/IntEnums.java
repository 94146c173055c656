package app.customizer;

/**
 * Helpers of an enum compiled to ints 1..n, with 0 for null (the customizer's selector: 1 current
 * settings, 2 saved, 3 changed): {@link #checkNotNull} the compiler's check of a non-null
 * parameter, {@link #ordinal} the ordinal of a value, {@link #values} the values.
 */
public abstract class IntEnums {
    public static void checkNotNull(int value, String name) {
        if (value == 0) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static int ordinal(int value) {
        if (value == 0) {
            // throw null raises a NullPointerException, as a switch on a null enum would.
            throw null;
        }
        // Ordinals start at 0: value 1 gives 0 and value 3 gives 2.
        return value - 1;
    }

    /**
     * count 3 gives {1, 2, 3}. count 0 gives an empty array.
     */
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
