/*
 * Wraps one action on a saved device as a no-argument callback. Kind 0 connects to the device
 * through the fragment. Any other kind deletes the device from the device store and the saved
 * list, and hides the saved section once nothing is left.
 */
package app.connect;

import android.view.View;

import callbacks.ActionCallback;
import app.lists.DeviceListAdapter;
import app.presets.Device;
import app.presets.DeviceStore;
import java.util.ArrayList;
import java.util.Iterator;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import ru.ralrarex.laserkids.ui.fragments.ConnectFragment;

public final class DeviceAction extends Lambda<Object> implements ActionCallback {
    public final int kind;
    public final ConnectFragment fragment;
    public final Device device;

    public DeviceAction(ConnectFragment connectFragment, Device device, int kind) {
        // Arity 0, since invoke takes no arguments.
        super(0);
        this.kind = kind;
        this.fragment = connectFragment;
        this.device = device;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        // Both branches run execute, which does the kind dispatch itself, so invoke always returns
        // Unit.
        switch (kind) {
            case 0:
                execute();
                return unit;
            default:
                execute();
                return unit;
        }
    }

    public final void execute() {
        int i = kind;
        Device device = this.device;
        ConnectFragment fragment = this.fragment;
        switch (i) {
            case 0:
                ConnectFragment.connectToDevice(fragment, device);
                return;
            default:
                int i2 = ConnectFragment.initialConnectionState;
                DeviceStore store = fragment.getDeviceStore();
                store.getClass();
                Intrinsics.checkNotNullParameter(device, "device");
                ArrayList arrayList = store.devices;
                // The search is linear and matches by address, not by object identity, so a Device
                // copy with the same address is found. If nothing matches, i3 ends as -1, nothing
                // is removed and the store is not saved.
                Iterator it = arrayList.iterator();
                int i3 = 0;
                while (true) {
                    if (!it.hasNext()) {
                        i3 = -1;
                        break;
                    } else if (Intrinsics.areEqual(((Device) it.next()).address, device.address)) {
                        break;
                    } else {
                        i3++;
                    }
                }
                if (i3 != -1) {
                    arrayList.remove(i3);
                    store.saveDevices();
                }
                DeviceListAdapter deviceListAdapter = fragment.savedRecycleAdapter;
                if (deviceListAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("savedRecycleAdapter");
                    throw null;
                }
                // The adapter is asked to remove the device whether or not the store held it.
                deviceListAdapter.removeDevice(device);
                // Example: removing B from [A, B] leaves one device, so the saved section stays.
                // Removing A afterwards empties the store, so the header and the list are both
                // hidden.
                if (fragment.getDeviceStore().devices.size() == 0) {
                    View view = fragment.savedTextView;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("savedTextView");
                        throw null;
                    }
                    view.setVisibility(View.GONE);
                    View view2 = fragment.savedListRecycle;
                    if (view2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("savedListRecycle");
                        throw null;
                    }
                    view2.setVisibility(View.GONE);
                    return;
                }
                return;
        }
    }
}
