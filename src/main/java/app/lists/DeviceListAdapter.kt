/*
 * Holds an in-memory list of Device rows and keeps the RecyclerView in step by notifying the exact
 * position inserted or removed on each change. Each row view gets its listeners once, when it is
 * created: kind 0 for the row and kind 1 for the menu button. Binding then replaces the row's tag
 * with the current Device each time the holder is reused.
 */
package app.lists

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.presets.Device
import app.ui.listeners.ItemClickListener
import app.ui.listeners.ItemLongClickListener
import ru.ralrarex.laserkids.R

/**
 * A list of devices (found or saved): each row shows the name and the address and carries its
 * Device as the row's tag; clicks go to [listener].
 */
class DeviceListAdapter(@JvmField val listener: DeviceActionListener) :
    RecyclerView.Adapter<DeviceListAdapter.DeviceHolder>() {

    @JvmField
    val items = ArrayList<Device>()

    /** [items] under the name DeviceSaveCallback reads. */
    @JvmField
    val devices = items

    class DeviceHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.deviceName)
        val address: TextView = view.findViewById(R.id.deviceAddress)
    }

    fun addDevice(device: Device) {
        items.add(device)
        // Notifies the last index because the device was appended; for example, with 3 rows the
        // new one lands at position 3.
        notifyItemInserted(items.size - 1)
    }

    fun removeDevice(device: Device) {
        // indexOf relies on Device equality; a device that is not in the list is ignored and
        // nothing is notified.
        val index = items.indexOf(device)
        if (index != -1) {
            items.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    fun add(device: Device) = addDevice(device)

    fun remove(device: Device) = removeDevice(device)

    /**
     * Matches by address only, so a device found again under another name still counts as present.
     */
    fun contains(address: String): Boolean = items.any { it.address == address }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_device, parent, false)
        // Attached here rather than in onBindViewHolder, so a recycled view keeps a single set of
        // listeners.
        view.setOnClickListener(ItemClickListener(this, 0))
        view.setOnLongClickListener(ItemLongClickListener(this, 0))
        view.findViewById<View>(R.id.deviceMenu).setOnClickListener(ItemClickListener(this, 1))
        return DeviceHolder(view)
    }

    override fun onBindViewHolder(holder: DeviceHolder, position: Int) {
        val device = items[position]
        holder.itemView.tag = device
        holder.name.text = device.name
        holder.address.text = device.address
    }
}
