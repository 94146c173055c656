package app.ui.listeners

import android.view.MenuItem
import android.widget.PopupMenu
import app.lists.DeviceListAdapter
import app.presets.Device

/**
 * The row menu of a device list: "Переименовать" (item 0) hands the row's device to the list's
 * rename target.
 */
class DialogClickListener(val host: DeviceListAdapter, val device: Device) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Returning false leaves every other item to other listeners.
        if (item.itemId != 0) return false
        // When there is no rename target, the click is still consumed and nothing happens.
        host.listener.renameTarget()?.invoke(device)
        return true
    }
}
