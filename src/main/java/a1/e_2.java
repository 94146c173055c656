package a1;

/**
 * Null check of a value of an enum compiled to ints 1..n (0 stands for null), as the compiler
 * emits it for a non-null parameter.
 */
public abstract class e_2 {
    public static void h(int value, String name) {
        if (value == 0) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
