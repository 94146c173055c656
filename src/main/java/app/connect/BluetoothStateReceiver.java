/*
 * Reacts to Bluetooth system broadcasts for one ConnectFragment, reading and changing that
 * fragment's views, adapters and permission helper directly. Discovery start and finish switch the
 * scan indicators and lock or unlock the scan button. Adapter on and off changes raise a toast. A
 * found device may be appended to the fragment's found list, and bond changes report a failed
 * pairing or a missing connection. Each fragment field it touches must be assigned before a
 * broadcast arrives; otherwise the null check on that field throws
 * UninitializedPropertyAccessException.
 */
package app.connect;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.ActivityHost;
import app.lists.DeviceListAdapter;
import app.presets.Device;
import app.util.ToastUtils;
import app.views.MainUI;
import bluetooth.BluetoothService;
import kotlin.jvm.internal.Intrinsics;
import ru.ralrarex.laserkids.ui.activity.MainActivity;
import ru.ralrarex.laserkids.ui.fragments.ConnectFragment;

public final class BluetoothStateReceiver extends BroadcastReceiver {
    /**
     * Owner of every view, adapter and helper this receiver updates, held for the receiver's whole
     * lifetime.
     */
    public final ConnectFragment connectFragment;

    public BluetoothStateReceiver(ConnectFragment connectFragment) {
        this.connectFragment = connectFragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Both arguments are null-checked first, so a null context or intent throws before any
        // action is examined.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        // A null action is ignored, as is any action that no case below matches.
        String action = intent.getAction();
        if (action != null) {
            int i;
            ConnectFragment connectFragment3;
            // The case labels are the String.hashCode values of the five action names. Each case
            // still compares with equals because another string can share a hash, and a mismatch
            // just returns.
            switch (action.hashCode()) {
                case -1780914469:
                    if (action.equals("android.bluetooth.adapter.action.DISCOVERY_FINISHED")) {
                        // When discovery ends, the spinner and floating button are hidden again,
                        // but the status text shown at discovery start stays visible.
                        MainUI mainUI = connectFragment.mainUI;
                        if (mainUI == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mainUI");
                            throw null;
                        }
                        ((ProgressBar) mainUI.progressBar).setVisibility(View.GONE);
                        ((FloatingActionButton) mainUI.fab).setVisibility(View.GONE);
                        // The scan button, locked while discovery ran, can start the next scan.
                        Button scanButton = (Button) mainUI.scanButton;
                        scanButton.setClickable(true);
                        scanButton.setEnabled(true);
                        scanButton.setAlpha(1.0f);
                        return;
                    }
                    return;
                case -1530327060:
                    if (action.equals("android.bluetooth.adapter.action.STATE_CHANGED")) {

                        // -1 is returned when the extra is absent. That value and the transitional
                        // TURNING_ON and TURNING_OFF states match neither branch and produce no
                        // toast.
                        i = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", -1);
                        connectFragment3 = connectFragment;
                        Context context2;
                        String message;
                        if (i != BluetoothAdapter.STATE_OFF) {
                            if (i != BluetoothAdapter.STATE_ON) {
                                return;
                            }
                            context2 = connectFragment3._context;
                            if (context2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("_context");
                                throw null;
                            }
                            message = "Устройство bluetooth включено";
                        } else {
                            context2 = connectFragment3._context;
                            if (context2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("_context");
                                throw null;
                            }
                            message = "Устройство bluetooth выключено";
                        }
                        // The two branches only pick the context and message, so exactly one toast
                        // is shown for each settled on or off state.
                        ToastUtils.showToast(context2, message);
                        return;
                    }
                    return;
                case 6759640:
                    if (action.equals("android.bluetooth.adapter.action.DISCOVERY_STARTED")) {

                        connectFragment3 = connectFragment;

                        // When discovery begins, the spinner, floating button and status text
                        // become visible. The scan button is disabled and dimmed to 75% opacity,
                        // so no second scan can be requested until DISCOVERY_FINISHED restores it.
                        MainUI mainUI = connectFragment3.mainUI;
                        if (mainUI == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mainUI");
                            throw null;
                        }
                        ((ProgressBar) mainUI.progressBar).setVisibility(View.VISIBLE);
                        ((FloatingActionButton) mainUI.fab).setVisibility(View.VISIBLE);
                        ((TextView) mainUI.statusText).setVisibility(View.VISIBLE);
                        MainUI mainUI2 = connectFragment3.mainUI;
                        if (mainUI2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mainUI");
                            throw null;
                        }
                        Button button = (Button) mainUI2.scanButton;
                        button.setClickable(false);
                        button.setEnabled(false);
                        button.setAlpha(0.75f);
                        return;
                    }
                    return;
                case 1167529923:
                    if (action.equals("android.bluetooth.device.action.FOUND")) {

                        ConnectFragment fragment = connectFragment;

                        // The permission helper and its launcher are resolved first because the
                        // connect check needs both.
                        PermissionManager permissionManager = fragment.permissionManager;
                        if (permissionManager == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("permissionManager");
                            throw null;
                        }

                        ActivityResultLauncher requestPermissionBTConnectLauncher = fragment.requestPermissionBTConnectLauncher;
                        if (requestPermissionBTConnectLauncher == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("requestPermissionBTConnectLauncher");
                            throw null;
                        }

                        // выход если разрешения не достаточно
                        if (!PermissionManager.checkConnect(permissionManager, requestPermissionBTConnectLauncher)) return;

                        // Reached only once connect permission is confirmed; on recent Android
                        // releases reading a device name requires that permission, which is why
                        // the check comes before getName.
                        BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                        if (device == null) return;
                        String address = device.getAddress();
                        String deviceName = device.getName();

                        // A device with no name is keyed and labelled by its address. Bluetooth
                        // addresses are hexadecimal, so such an entry can never pass the LK prefix
                        // test below and is never listed.
                        if (deviceName == null) deviceName = address;

                        DeviceListAdapter foundRecycleAdapter = fragment.foundRecycleAdapter;
                        if (foundRecycleAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("foundRecycleAdapter");
                            throw null;
                        }


                        // A device is added only if its address is in neither the found list nor
                        // the saved list. Repeated FOUND broadcasts during one scan, or a device
                        // that is already saved, therefore add nothing.
                        if (!foundRecycleAdapter.contains(address)) {

                            DeviceListAdapter savedRecycleAdapter = fragment.savedRecycleAdapter;
                            if (savedRecycleAdapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("savedRecycleAdapter");
                                throw null;
                            }

                            if (!savedRecycleAdapter.contains(address)) {
                                Intrinsics.checkNotNullExpressionValue(deviceName, "name");
                                // Only names starting with LK are accepted, and the test is
                                // case-sensitive: "LK-01" is listed, while "lk-01" or "Speaker" is
                                // not.
                                if (deviceName.startsWith("LK")) {

                                    DeviceListAdapter foundRecycleAdapter2 = fragment.foundRecycleAdapter;
                                    if (foundRecycleAdapter2 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("foundRecycleAdapter");
                                        throw null;
                                    }
                                    foundRecycleAdapter2.addDevice(new Device(deviceName, address));

                                    DeviceListAdapter foundRecycleAdapter3 = fragment.foundRecycleAdapter;
                                    if (foundRecycleAdapter3 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("foundRecycleAdapter");
                                        throw null;
                                    }
                                    // ПОКАЗЫВАЕМ список при первом найденном устройстве
                                    if (foundRecycleAdapter3.getItemCount() == 1) {

                                        // The count is read after addDevice, so it equals 1 only
                                        // when the list was empty before this device. Later
                                        // devices skip this step and leave visibility as it is.
                                        View foundListRecycle = fragment.foundListRecycle;
                                        if (foundListRecycle == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("foundListRecycle");
                                            throw null;
                                        }

                                        foundListRecycle.setVisibility(View.VISIBLE);
                                    }

                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                case 2116862345:
                    if (action.equals("android.bluetooth.device.action.BOND_STATE_CHANGED")) {
                        connectFragment3 = connectFragment;

                        connectFragment3.getClass();
                        BluetoothDevice device2 = intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");

                        if (device2 == null) {
                            System.exit(0);
                            throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
                        }

                        PermissionManager permissionManager = connectFragment3.permissionManager;
                        if (permissionManager == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("permissionManager");
                            throw null;
                        }

                        ActivityResultLauncher btConnectLauncher = connectFragment3.requestPermissionBTConnectLauncher;
                        if (btConnectLauncher == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("requestPermissionBTConnectLauncher");
                            throw null;
                        }

                        // Bond state is read only after the connect permission check passes;
                        // without the permission nothing is reported.
                        if (!PermissionManager.checkConnect(permissionManager, btConnectLauncher)) return;


                        int bondState = device2.getBondState();
                        Context _context;
                        // Only BOND_NONE and BOND_BONDED are handled, while BOND_BONDING and any
                        // other value end in a silent return.
                        if (bondState != BluetoothDevice.BOND_NONE) {
                            if (bondState != BluetoothDevice.BOND_BONDED) return;


                            ActivityHost activityHost = connectFragment3.btServicePasser;
                            if (activityHost == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("btServicePasser");
                                throw null;
                            }

                            BluetoothService connectionManager = activityHost.getConnectionManager();

                            // After bonding, a missing connection manager counts as state 0, the
                            // same as a manager reporting 0. Both produce the connection-failed
                            // toast, and any other state is left alone.
                            if ((connectionManager != null ? connectionManager.getState() : 0) == 0) {
                                _context = connectFragment3._context;
                                if (_context == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("_context");
                                    throw null;
                                }
                                ToastUtils.showToast(_context, "Не удалось создать подключение");
                                return;
                            }
                            return;
                        }
                        // BOND_NONE arrives when pairing fails or a bond is removed, and here it
                        // is only written to standard output, not shown to the user.
                        System.out.println("Не удалось подружить устройства!");
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
