package app.lists

import app.presets.Device
import callbacks.StringCallback

/**
 * What a device list does with its rows: a click, the target of the row menu's "Переименовать"
 * (null leaves that item disabled) and a long click.
 */
interface DeviceActionListener {
    fun onDeviceClick(device: Device)

    fun renameTarget(): StringCallback? = null

    /**
     * Long clicks are ignored unless this is overridden.
     */
    fun onDeviceLongClick(device: Device) {}
}
