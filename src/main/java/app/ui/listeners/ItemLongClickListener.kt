/*
 * Handles long presses: mode 0 reports the device to the device adapter's listener, and other
 * modes switch a preset row into move mode. It always returns true, consuming the press.
 */
package app.ui.listeners

import android.view.View
import app.presets.Device
import app.lists.DeviceListAdapter
import app.presets.PresetAdapter
import app.presets.PresetWithMode
import androidx.recyclerview.widget.RecyclerView

class ItemLongClickListener(val host: RecyclerView.Adapter<*>, val mode: Int) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        when (mode) {
            0 -> (host as DeviceListAdapter).listener.onDeviceLongClick(view.tag as Device)
            else -> {
                // In non-zero modes host must be a PresetAdapter, or the cast throws
                // ClassCastException.
                val adapter = host as PresetAdapter
                val item = view.tag as PresetWithMode
                // A row already in move mode is left as it is.
                if (!item.moveMode) {
                    adapter.setMoveMode(view, true)
                }
            }
        }
        return true
    }
}
