package reflect;

/**
 * Stand-in for kotlin.reflect.KProperty as reflection.PropertyReference uses it: a property
 * reference that can be compared with another.
 */
public interface Property extends Reflected {
}
