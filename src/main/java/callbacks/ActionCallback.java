package callbacks;

import kotlin.jvm.functions.Function0;

/**
 * Callback of no arguments; a Kotlin function type, so Kotlin lambdas are passed as one.
 */
public interface ActionCallback extends Function0<Object> {
}
