/*
 * Mutable box for one boolean, shared by reference so holders see changes; printing shows the
 * value.
 */
package reflection;

import java.io.Serializable;

public final class BooleanRef implements Serializable {
    public boolean value;

    // Конструктор
    public BooleanRef() {
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
