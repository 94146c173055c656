/*
 * Handles taps on device rows: mode 0 reports the tapped device, and any other mode opens a popup
 * with a rename item.
 */
package app.ui.listeners

import android.view.View
import android.widget.PopupMenu
import app.lists.DeviceListAdapter
import app.presets.Device

class ItemClickListener(val host: DeviceListAdapter, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> host.listener.onDeviceClick(view.tag as Device)
            else -> {
                val popup = PopupMenu(view.context, view)
                // Here the device comes from the parent view's tag, so the clicked view must sit
                // directly inside the row.
                val device = (view.parent as View).tag as Device
                // The item stays disabled while renameTarget() returns null.
                popup.menu.add(0, 0, 0, "Переименовать").isEnabled = host.listener.renameTarget() != null
                popup.setOnMenuItemClickListener(DialogClickListener(host, device))
                popup.show()
            }
        }
    }
}
