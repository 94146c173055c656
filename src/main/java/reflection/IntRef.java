/*
 * Mutable box for one int, shared by reference so every holder sees updates; prints the value.
 */
package reflection;

import java.io.Serializable;

public final class IntRef implements Serializable {
    public int value;

    // Конструктор
    public IntRef() {
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
