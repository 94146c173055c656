/*
 * Drives the Bluetooth connect screen. It lists saved devices from the app's DeviceStore and
 * devices found by discovery, and it starts, stops or replaces the connection held by the host
 * activity's connectionManager. Setup is split across the lifecycle: onAttach keeps the context,
 * permission manager, preferences and host, and registers the permission launchers and the
 * broadcast receiver. onCreate then fetches the adapter, and onViewCreated binds the views and
 * builds BluetoothAdapterManager from what the earlier steps set. Helper classes reach the private
 * rename and connect methods through the companion wrappers, and onDestroy unregisters the
 * receiver registered in onAttach.
 */
package ru.ralrarex.laserkids.ui.fragments

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ToggleButton

import androidx.activity.result.ActivityResultLauncher
import app.connect.BluetoothAdapterManager
import app.views.ButtonPair
import app.views.MainUI
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.lists.DeviceActionListener
import app.lists.DeviceListAdapter

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog

import com.google.android.material.floatingactionbutton.FloatingActionButton

import app.connect.BluetoothStateReceiver
import app.connect.ConnectClickListener
import app.connect.DeviceActions
import app.connect.DeviceNameClickListener
import app.connect.DeviceSaveCallback
import app.connect.FoundDeviceActionListener

import app.connect.PermissionManager

import app.presets.Device
import app.presets.DeviceStore

import app.ActivityHost

import ru.ralrarex.laserkids.R
import ru.ralrarex.laserkids.models.App
import ru.ralrarex.laserkids.ui.activity.MainActivity

import app.util.showToast

class ConnectFragment : Fragment() {

    /**
     * Built in onAttach from the host activity, then handed to BluetoothAdapterManager and to the
     * static permission checks in connectToDevice.
     */
    lateinit var permissionManager: PermissionManager
    /**
     * Set in onAttach. onCreate reads it, so nothing may use it before attachment.
     */
    lateinit var _context: Context
    @JvmField var bluetoothAdapter: BluetoothAdapter? = null

    private var locationManager: LocationManager? = null

    /**
     * All three launchers are registered in onAttach, before the fragment is created as
     * registerForActivityResult requires, and onViewCreated then passes them by role to
     * BluetoothAdapterManager.
     */
    private lateinit var requestPermissionLocationLauncher: ActivityResultLauncher<Array<String>>
    private lateinit var requestPermissionBTScanLauncher: ActivityResultLauncher<String>
    lateinit var requestPermissionBTConnectLauncher: ActivityResultLauncher<String>

    lateinit var btAdapterManager: BluetoothAdapterManager

    lateinit var btServicePasser: ActivityHost

    /**
     * Throws ClassCastException if the application object is not App.
     */
    fun getDeviceStore() : DeviceStore {
        return (requireActivity().applicationContext as App).deviceStore
    }

    private lateinit var sharedPreferences: SharedPreferences

    private val serviceStateListener = FoundDeviceListener(this)

    private val inlineReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when(intent.action) {
                BluetoothAdapter.ACTION_DISCOVERY_STARTED -> {
                    // notice discovery start
                    discoveryLoaderView.visibility = View.VISIBLE
                }
                BluetoothAdapter.ACTION_DISCOVERY_FINISHED -> {
                    // notice discovery finish
                    discoveryLoaderView.visibility = View.GONE
                }
                BluetoothDevice.ACTION_FOUND -> {
                    val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                    device?.let {
                        // A device with a null name is listed under its address, so the adapter
                        // never receives a null name.
                        foundRecycleAdapter.addDevice(Device(it.name ?: it.address, it.address)) // call add method in adapter
                    }
                }
            }
        }
    }

    // Discovery, adapter and bond broadcasts (the fuller handling of the inline receiver above).
    private val bluetoothReceiver = BluetoothStateReceiver(this)

    /**
     * Appends each stored device to the saved list adapter and only then shows the saved header
     * and list. With an empty store, both keep the visibility set by the layout. It runs once per
     * view creation, on a freshly made adapter.
     */
    private fun getAllDevices(holder: DeviceStore) {
        val store = holder.devices
        if (store.isNotEmpty()) {
            for (item in store) {
                savedRecycleAdapter.addDevice(item)
            }
            savedTextView.visibility = View.VISIBLE
            savedListRecycle.visibility = View.VISIBLE
        }
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Discovery is stopped whenever the screen leaves the foreground, so a scan does not keep
     * running behind another screen.
     */
    override fun onPause() {
        super.onPause()
        // turn off discovery
        btAdapterManager.resetDiscovery(false, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view lookups come first because MainUI, the host activity and
        // BluetoothAdapterManager below all take these views.
        discoveryLoaderView = view.findViewById(R.id.progressBar)
        startDiscoveryBtnView = view.findViewById(R.id.button1)
        cancelDiscoveryBtnView = view.findViewById(R.id.floatingActionButton)
        foundTextView = view.findViewById(R.id.discoveryText)
        savedTextView = view.findViewById(R.id.savedText)
        changeConnectionStatusBtnView = view.findViewById(R.id.changeConnectionStatusBtn)
        savedListRecycle = view.findViewById(R.id.savedListRecycle)
        foundListRecycle = view.findViewById(R.id.foundListRecycle)

        mainUI = MainUI(
            discoveryLoaderView, startDiscoveryBtnView, cancelDiscoveryBtnView,
            foundTextView, changeConnectionStatusBtnView, foundListRecycle
        )

        // The activity shows the service's state on the views of the Connect screen on display.
        (btServicePasser as MainActivity).apply {
            // Throws ClassCastException if the host is an ActivityHost but not MainActivity. Once
            // the new views are handed over, the connection manager, if any, is asked to update
            // the title against them.
            connectionButtons = ButtonPair(startDiscoveryBtnView, changeConnectionStatusBtnView)
            progressBar = discoveryLoaderView
            connectionManager?.updateUserInterfaceTitle()
        }

        // Each list gets its own adapter. Found devices go through FoundDeviceActionListener and
        // saved ones through DeviceActions.
        foundRecycleAdapter = DeviceListAdapter(FoundDeviceActionListener(this))
        foundListRecycle.adapter = foundRecycleAdapter
        foundListRecycle.layoutManager = LinearLayoutManager(_context)

        savedRecycleAdapter = DeviceListAdapter(DeviceActions(this))
        savedListRecycle.adapter = savedRecycleAdapter
        savedListRecycle.layoutManager = LinearLayoutManager(_context)

        // Must be built after the launchers from onAttach exist. The map keys scan, connect and
        // location name each launcher's role.
        btAdapterManager = BluetoothAdapterManager(
            permissionManager,
            locationManager,
            bluetoothAdapter,
            mapOf(
                "scan" to requestPermissionBTScanLauncher,
                "connect" to requestPermissionBTConnectLauncher
            ),
            mapOf("location" to requestPermissionLocationLauncher),
            mainUI,
            this
        )

        // Stops only when the manager reports state 3. A null manager counts as 0, so nothing is
        // stopped.
        changeConnectionStatusBtnView.setOnClickListener {
            // drop the current connection if there is one
            if ((btServicePasser.connectionManager?.getState() ?: 0) == 3) {
                btServicePasser.connectionManager?.stop()
            }
        }
        // The toggle's full handler (it also refuses a manual connect) replaces the one above.
        changeConnectionStatusBtnView.setOnClickListener(ConnectClickListener(this, 0))

        // Clears the found list first so results from an earlier scan do not mix with the new
        // ones, then defers the scan until BluetoothAdapterManager calls back. The first
        // resetDiscovery argument is whether the adapter is discovering right now, which is false
        // for a null adapter.
        startDiscoveryBtnView.setOnClickListener {
            clearFoundDevices()
            showToast(_context, "Начата процедура сканирования устройств")
            btAdapterManager.whenReadyToScan { btAdapterManager.resetDiscovery(bluetoothAdapter?.isDiscovering == true, true) }
        }

        cancelDiscoveryBtnView.setOnClickListener {
            btAdapterManager.resetDiscovery(false, false)
        }

        // read the saved devices from the preferences into the store
        getDeviceStore().loadDevices(sharedPreferences)

        // The store is loaded from preferences just before this read, so saved devices appear on
        // the first view.
        getAllDevices(getDeviceStore())
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 0 comes from launchIntent, and code 3 is handled as the location request.
        when (requestCode) {
            // enabling bluetooth
            0 -> {
                if (resultCode == Activity.RESULT_OK) {
                    btAdapterManager.whenReadyToScan { btAdapterManager.resetDiscovery(bluetoothAdapter?.isDiscovering == true, true) }
                    showToast(_context, "Bluetooth успешно включен")
                } else {
                    showToast(_context, "Для работы приложения вам необходимо включить bluetooth")
                }
            }
            // enabling location
            3 -> {
                if (resultCode == Activity.RESULT_OK) {
                    btAdapterManager.whenReadyToScan { btAdapterManager.resetDiscovery(bluetoothAdapter?.isDiscovering == true, true) }
                } else {
                    // Even without an OK result, the GPS provider may already be on. Its state
                    // decides between starting the scan and showing the GPS toast.
                    if (locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true) {
                        btAdapterManager.whenReadyToScan { btAdapterManager.resetDiscovery(bluetoothAdapter?.isDiscovering == true, true) }
                    } else {
                        showToast(_context, "Для работы приложения вам необходимо включить GPS")
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this._context = context

        // requireActivity succeeds here because the fragment is already attached.
        permissionManager = PermissionManager(requireActivity())
        locationManager = ContextCompat.getSystemService(context, LocationManager::class.java)

        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

        // get MainActivity reference to pass commands on the Bluetooth device
        btServicePasser = context as ActivityHost

        // register permission request launchers by permission role: location or Bluetooth scan / connect
        val locationContract = ActivityResultContracts.RequestMultiplePermissions()
        // One RequestPermission contract object backs both single-permission launchers below.
        val permissionContract = ActivityResultContracts.RequestPermission()

        // location
        requestPermissionLocationLauncher = registerForActivityResult(locationContract) {
            // Shows one toast per denied entry, so two denied location permissions show it twice.
            it.forEach { entry ->
                val isGranted = entry.value
                if (!isGranted) {
                    // Permission is denied. Explain to the user that the feature is unavailable
                    showToast(_context, "Вы не предоставили разрешение на использование местоположения")
                }
            }
        }

        // Bluetooth scan
        requestPermissionBTScanLauncher = registerForActivityResult(permissionContract) { isGranted ->
            if (!isGranted) {
                // Permission is denied. Explain to the user that the feature is unavailable
                showToast(_context, "Вы не предоставили разрешение на использование сканирования устройств")
            }
        }

        // Bluetooth connect
        requestPermissionBTConnectLauncher = registerForActivityResult(permissionContract) { isGranted ->
            if (!isGranted) {
                // Permission is denied. Explain to the user that the feature is unavailable
                showToast(_context, "Вы не предоставили разрешение на использование Bluetooth")
            }
        }

        // Registered on attach and unregistered in onDestroy, so these five broadcasts arrive for
        // the whole fragment lifetime, including while no view exists.
        val intentFilter = IntentFilter()
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED)
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND)
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        requireContext().registerReceiver(bluetoothReceiver, intentFilter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // initialize the bluetooth adapter
        val bluetoothManager = ContextCompat.getSystemService(_context, BluetoothManager::class.java)
        // Uses _context from onAttach, which runs before onCreate.
        bluetoothAdapter = bluetoothManager?.adapter

        val hostActivity = activity
        // Without an adapter the host activity is closed. A fragment with no activity skips this.
        if (bluetoothAdapter == null && hostActivity != null) {
            showToast(hostActivity, "Bluetooth is not available")
            hostActivity.finish()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the view to container itself.
        return inflater.inflate(R.layout.fragment_connect, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registerReceiver call in onAttach.
        requireContext().unregisterReceiver(bluetoothReceiver)
    }

    lateinit var savedRecycleAdapter: DeviceListAdapter
    lateinit var foundRecycleAdapter: DeviceListAdapter

    private lateinit var discoveryLoaderView: ProgressBar
    private lateinit var startDiscoveryBtnView: Button
    private lateinit var cancelDiscoveryBtnView: FloatingActionButton
    lateinit var foundTextView: TextView
    lateinit var savedTextView: TextView

    lateinit var savedListRecycle: RecyclerView
    lateinit var foundListRecycle: RecyclerView

    private lateinit var changeConnectionStatusBtnView: ToggleButton

    lateinit var mainUI: MainUI

    private val savedDeviceListener = object : DeviceActionListener {
        fun rename(device: Device, dialogTitle: String, dialogDescription: String, callback: DeviceSaveCallback) {
            showRenameDialog(
                device.name.toString(), dialogTitle,
                dialogDescription, callback
            )
        }

        override fun onDeviceClick(device: Device) {
            connectToDevice(device)
        }
    }

    private val foundDeviceListener = FoundDeviceListener(this)

    /**
     * Forwards device clicks to connectToDevice and rename requests to showRenameDialog on the
     * owning fragment, using the device name's string form as the initial text.
     */
    private class FoundDeviceListener(
        private val parent: ConnectFragment
    ) : DeviceActionListener {

        fun rename(device: Device, dialogTitle: String, dialogDescription: String, callback: DeviceSaveCallback) {
            parent.showRenameDialog(
                device.name.toString(), dialogTitle,
                dialogDescription, callback)
        }

        override fun onDeviceClick(device: Device) {
            parent.connectToDevice(device)
        }
    }

    /**
     * Refuses when the manager reports state 3. Otherwise it stops discovery only after the scan
     * check passes. If the connect check also passes, it stops any current connection before
     * connecting to the remote device for this address. Each check is given the launcher for its
     * own permission.
     */
    private fun connectToDevice(item : Device) {
        if ((btServicePasser.connectionManager?.getState() ?: 0) == 3) {
            showToast(_context, "Невозможно подключиться к устройству так как уже есть соединение")
        } else {
            val address = item.address

            if (PermissionManager.checkScan(permissionManager, requestPermissionBTScanLauncher)) {
                // turn off Bluetooth discovery
                btAdapterManager.resetDiscovery(bluetoothAdapter!!.isDiscovering, false)

                if (PermissionManager.checkConnect(permissionManager, requestPermissionBTConnectLauncher)) {
                    btServicePasser.connectionManager?.stop()
                    val device = bluetoothAdapter!!.getRemoteDevice(address)
                    btServicePasser.connectionManager?.connect(device)
                }
            }

            // The progress bar is shown whenever the state is not 3, whatever the permission
            // checks returned.
            discoveryLoaderView.visibility = View.VISIBLE
        }
    }

    /**
     * description is the initial text of the input, not the dialog message. title and message
     * label the dialog.
     */
    private fun showRenameDialog(description: String, title: String, message: String, callback: DeviceSaveCallback) {
        // create a rename dialog on the fly
        val builder = AlertDialog.Builder(_context)
        // input
        val input = EditText(_context).apply {
            // initial value
            text.append(description)
            // proceed with changing initial value
            hint = "Введите имя устройства"
            setText(text)
            maxLines = 1
        }
        // update fields in layout view with modifying its spacing
        val container = FrameLayout(_context)
        // setPaddingRelative takes pixels, so this inset does not scale with screen density.
        container.setPaddingRelative(55, 15, 55, 0)
        container.addView(input)

        // proceed customized layout
        builder.apply {
            setTitle(title)
            setMessage(message)
            setView(container)
            // The listeners are null here. The positive button's real handler is set after show,
            // because getButton returns null before the dialog is shown. A handler set that way
            // does not dismiss the dialog by itself, so an empty name keeps the dialog open.
            setPositiveButton("Сохранить", null)
            setNegativeButton("Отмена", null)
        }
        val dialog = builder.create()
        dialog.show()
        // positive button of the dialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            // Surrounding whitespace is trimmed, so a name made only of spaces counts as empty.
            val value = input.text.toString().trim()
            if (value.isEmpty()) {
                showToast(_context, "Пустое значение. Введите имя устройства")
            } else {
                // rename device
                DeviceNameClickListener(input, this, callback, dialog, 0).onClick(it)
            }
        }
    }

    /** Starts [intent] for a result; request code 0, the Bluetooth enable request of onActivityResult. */
    @Suppress("DEPRECATION")
    fun launchIntent(intent: Intent) {
        startActivityForResult(intent, 0)
    }

    private fun clearFoundDevices() {
        // Mutates the adapter's list directly, so notifyDataSetChanged redraws the whole list.
        foundRecycleAdapter.items.clear()
        foundRecycleAdapter.notifyDataSetChanged()
    }

    companion object {
        const val initialConnectionState = 0

        @JvmStatic
        fun clearFoundDevices(fragment: ConnectFragment) = fragment.clearFoundDevices()

        @JvmStatic
        fun connectToDevice(fragment: ConnectFragment, device: Device) = fragment.connectToDevice(device)

        @JvmStatic
        fun showRenameDialog(fragment: ConnectFragment, name: String, title: String, message: String, callback: DeviceSaveCallback) =
            fragment.showRenameDialog(name, title, message, callback)
    }
}
