/*
 * Shows Bluetooth service messages on MainActivity. Code 0 carries a state ordinal in arg1 and
 * updates the status text, progress bar and connection buttons; codes 3, 4, 6 and 7 only toast.
 * Other codes do nothing.
 */
package connection

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.ToggleButton
import app.util.showToast
import ru.ralrarex.laserkids.ui.activity.MainActivity

/**
 * MainActivity's handler for the Bluetooth service's messages (codes in BluetoothService): shows
 * the connection state on the connect screen's controls and toasts the other events.
 */
class ConnectionHandler(
    private val activity: MainActivity,
    looper: Looper,
    val kind: Int
) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        // Read for every message; a missing extra gives null, shown as an empty device name.
        val deviceName = msg.data.getString("device_name")
        when (msg.what) {
            0 -> showState(msg.arg1)
            3 -> activity.showToast("Подключено к устройству ${deviceName ?: ""}")
            4 -> activity.showToast("Соединение с устройством разорвано")
            6 -> activity.showToast("Не удалось подключиться к устройству ${deviceName ?: ""}")
            7 -> activity.showToast("Соединение с устройством потеряно")
        }
    }

    /** The state ordinal: 0 idle, 1 connecting, 2 connected. */
    private fun showState(ordinal: Int) {
        val connected = ordinal == 2
        activity.statusText = when (ordinal) {
            1 -> "Подключение..."
            2 -> "Подключено"
            else -> "Не подключено"
        }
        activity.progressBar?.visibility = if (ordinal == 1) View.VISIBLE else View.GONE
        // Skipped while connectionButtons is null. second must be a ToggleButton. Ordinal 2 checks
        // and enables the toggle; ordinal 1 locks the scan button; ordinal 0 enables scan and
        // unchecks and disables the toggle.
        activity.connectionButtons?.let {
            val toggle = it.second as ToggleButton
            toggle.isChecked = connected
            toggle.isEnabled = connected
            it.first.isEnabled = ordinal != 1
        }
    }
}
