package reflection;

/**
 * Stand-in for the concrete reference class the Kotlin compiler emits for
 * MainActivity::preferredWritingMethod (a kotlin.jvm.internal.PropertyReference1Impl there).
 */
public final class PreferredWritingMethodPropertyImpl extends PreferredWritingMethodProperty {
}
