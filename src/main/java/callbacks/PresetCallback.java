package callbacks;

import kotlin.jvm.functions.Function2;

/**
 * Callback of two arguments (the edited options and the preset name).
 */
public interface PresetCallback extends Function2<Object, Object, Object> {
}
