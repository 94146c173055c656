package reflect;

/**
 * Stand-in for kotlin.reflect.KProperty1.get: reads the property from a receiver.
 */
public interface Getter {
    /**
     * Receiver and result are untyped; a receiver of the wrong class is not caught when compiling.
     */
    Object get(Object receiver);
}
