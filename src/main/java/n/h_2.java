package n;

/**
 * Helpers of an enum compiled to ints 1..n: {@link #a} the ordinal of a value, {@link #b} the
 * values (the customizer's selector: 1 current settings, 2 saved, 3 changed).
 */
public abstract class h_2 {
    public static int a(int value) {
        if (value == 0) {
            throw null;
        }
        return value - 1;
    }

    public static int[] b(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
