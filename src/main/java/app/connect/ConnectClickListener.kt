/*
 * Handles clicks on the connect screen, with the action code given at construction picking the
 * behaviour: 0 for the connection toggle, 1 for starting a connection that needs Bluetooth
 * switched on, and any other value to restart device discovery. All state is read from the
 * fragment, which supplies the Bluetooth adapter, the activity, the discovery manager and the
 * found-devices list.
 */
package app.connect

import app.util.showToast
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.view.View
import android.widget.ToggleButton

import ru.ralrarex.laserkids.R
import ru.ralrarex.laserkids.ui.activity.MainActivity
import ru.ralrarex.laserkids.ui.fragments.ConnectFragment

class ConnectClickListener(val fragment: ConnectFragment,private val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val fragment = fragment
        when (action) {
            0 -> {
                // Action 0 requires the clicked view to be a ToggleButton; any other view makes
                // this cast throw.
                val connectionToggleButton = v as ToggleButton
                // Если toggle_button переключен в состояние Отсоединено
                if (!connectionToggleButton.isChecked) {
                    // Пользователь прервал соединение
                    val connectionManager = fragment.btServicePasser as MainActivity
                    connectionManager.connectionManager?.stop()
                }
                else{
                    // Turning the toggle on by hand is refused: a toast is shown and the button is
                    // set back to unchecked, so a click alone never leaves it checked.
                    fragment._context.showToast(fragment.resources.getString(R.string.textOfAbsenceOfConnectionByBtnClick))
                    connectionToggleButton.isChecked = false
                }
            }

            1 -> {
                val permission = ConnectCallback(fragment, 1)
                // When Bluetooth is already on, the callback runs at once; otherwise the system
                // enable dialog is started with request code 1, and its result is returned to the
                // fragment's activity-result handling.
                if (fragment.bluetoothAdapter!!.isEnabled) {
                    permission.invoke()
                    return
                }

                val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                fragment.startActivityForResult(intent, 1)
            }

            else -> {
                fragment.btAdapterManager.resetDiscovery(true, true)
                // With no found devices in the list, the found-devices text is hidden.
                if (fragment.foundRecycleAdapter.itemCount == 0) {
                    fragment.foundTextView.visibility = View.GONE
                }
            }
        }
    }
}
