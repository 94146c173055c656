package app.connect

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import app.views.MainUI
import ru.ralrarex.laserkids.ui.fragments.ConnectFragment

/**
 * Discovery on the connect screen. [whenReadyToScan] makes sure Bluetooth is on, the Bluetooth
 * permissions ("scan", "connect" launchers) and the location permission ("location" launcher) are
 * granted and location is on, then runs its callback; what is missing is asked for through the
 * fragment (Bluetooth: request code 0, location settings: request code 3, see its
 * onActivityResult) and the user starts again. [resetDiscovery] stops discovery and, when asked,
 * starts it.
 */
class BluetoothAdapterManager(
    val permissionManager: PermissionManager,
    val locationManager: LocationManager?,
    val bluetoothAdapter: BluetoothAdapter?,
    val bluetoothLaunchers: Map<String, ActivityResultLauncher<String>>,
    val locationLaunchers: Map<String, ActivityResultLauncher<Array<String>>>,
    val mainUI: MainUI,
    val fragment: ConnectFragment
) {

    fun whenReadyToScan(callback: () -> Any?) {
        // With no adapter there is no Bluetooth. Nothing is asked for and the callback never runs.
        val adapter = bluetoothAdapter ?: return
        // Each step asks for one missing thing and returns. The user starts the scan again once it
        // is given.
        if (!adapter.isEnabled) {
            fragment.launchIntent(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
            return
        }
        // Scan is checked before connect, so at most one permission dialog opens per attempt.
        if (!PermissionManager.checkScan(permissionManager, bluetoothLaunchers.getValue("scan"))) return
        if (!PermissionManager.checkConnect(permissionManager, bluetoothLaunchers.getValue("connect"))) return
        val context = fragment._context
        // Either location permission is enough, so coarse alone passes.
        val locationGranted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
        if (!locationGranted) {
            locationLaunchers.getValue("location").launch(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            )
            return
        }
        whenLocationOn(this, callback)
    }

    /**
     * Stops discovery when it runs ([isDiscovering] or the adapter says so) and, when [start],
     * starts it again. Without the scan permission the adapter is left alone.
     */
    fun resetDiscovery(isDiscovering: Boolean, start: Boolean) {
        val adapter = bluetoothAdapter ?: return
        // On Android 12 and later, cancelling or starting discovery needs BLUETOOTH_SCAN. Without
        // it, both are skipped.
        if (!permissionManager.isGranted(Manifest.permission.BLUETOOTH_SCAN)) return
        // isDiscovering is the caller's own flag. The adapter's state is checked too, in case the
        // two differ.
        if (isDiscovering || adapter.isDiscovering) {
            adapter.cancelDiscovery()
        }
        if (start) {
            adapter.startDiscovery()
        }
    }

    companion object {
        /** The last step of [whenReadyToScan], also taken once the location permission is granted. */
        @JvmStatic
        fun whenLocationOn(manager: BluetoothAdapterManager, callback: () -> Any?) {
            // A null location manager counts as location off, so the settings screen opens.
            if (manager.locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) != true) {
                @Suppress("DEPRECATION")
                manager.fragment.startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 3)
                return
            }
            callback()
        }
    }
}
