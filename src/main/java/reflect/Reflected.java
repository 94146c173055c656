package reflect;

/**
 * Stand-in for kotlin.reflect.KCallable as reflection.PropertyReference uses it: what a callable
 * reference resolves to (without kotlin-reflect, the reference itself).
 */
public interface Reflected {
}
