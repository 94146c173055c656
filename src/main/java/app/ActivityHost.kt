package app

import bluetooth.BluetoothService

/**
 * The host activity (MainActivity): hands the fragments its Bluetooth service.
 */
interface ActivityHost {
    /**
     * Nullable, so fragments must handle a host with no Bluetooth service.
     */
    val connectionManager: BluetoothService?
}
