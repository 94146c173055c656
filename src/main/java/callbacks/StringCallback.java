package callbacks;

import kotlin.jvm.functions.Function1;

/**
 * Callback of one argument (a name typed by the user).
 */
public interface StringCallback extends Function1<Object, Object> {
}
