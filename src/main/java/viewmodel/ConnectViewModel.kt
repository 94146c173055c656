package viewmodel

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Holds MainActivity's `disable_tagger_after_disconnect` setting as a delegated property, and names
 * the Bluetooth service's states for its log.
 */
class ConnectViewModel : ReadWriteProperty<Any?, Boolean> {
    /**
     * False until first set; thisRef and property are ignored, so one instance holds one value.
     */
    private var value = false

    override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
        this.value = value
    }

    companion object {
        /**
         * Callable from Java as ConnectViewModel.stateName; 7 gives STATE_UNKNOWN(7).
         */
        @JvmStatic
        fun stateName(state: Int): String = when (state) {
            1 -> "STATE_IDLE"
            2 -> "STATE_CONNECTING"
            3 -> "STATE_CONNECTED"
            else -> "STATE_UNKNOWN($state)"
        }
    }
}
