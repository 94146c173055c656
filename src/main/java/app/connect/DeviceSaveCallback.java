/*
 * One-argument callback that applies a name chosen in a dialog to a device shown by a
 * ConnectFragment, updating both the persisted DeviceStore and the fragment's list adapters. Mode
 * 0 saves a found device under the new name: it appends it to the store, adds it to the saved list
 * and removes it from the found list, hiding the found section once that list is empty. Any other
 * mode renames an already saved device, matching both the store entry and the saved-list entry by
 * address. Both paths throw if the fragment's adapters or views are not yet initialised.
 */
package app.connect;

import android.view.View;

import callbacks.StringCallback;
import app.lists.DeviceListAdapter;
import kotlin.Unit;
import app.presets.Device;
import app.presets.DeviceStore;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

import ru.ralrarex.laserkids.ui.fragments.ConnectFragment;

public final class DeviceSaveCallback extends Lambda<Object> implements StringCallback {

    /**
     * The device the name applies to; its address identifies it, and in mode 0 this exact object
     * is removed from the found list.
     */
    public final Device device;
    public final ConnectFragment fragment;
    /**
     * 0 adds a found device to the saved ones; any other value renames a saved device.
     */
    public final int mode;

    public DeviceSaveCallback(ConnectFragment fragment, Device device, int mode) {
        // Arity 1 matches invoke's single name argument.
        super(1);
        this.mode = mode;
        this.fragment = fragment;
        this.device = device;
    }


    @Override
    public final Object invoke(Object obj) {
        // Both branches call saveName, which switches on mode itself; an argument that is not a
        // String fails the cast.
        switch (this.mode) {
            case 0:
                saveName((String) obj);
                return Unit.INSTANCE;
            default:
                saveName((String) obj);
                return Unit.INSTANCE;
        }
    }

    public final void saveName(String newName) {

        switch (this.mode) {
            case 0: {

                Intrinsics.checkNotNullParameter(newName, "name");

                int i = ConnectFragment.initialConnectionState;
                DeviceStore store = this.fragment.getDeviceStore();
                String deviceAddress = this.device.address;
                Intrinsics.checkNotNullParameter(deviceAddress, "address");
                store.getClass();
                store.devices.add(new Device(newName, deviceAddress));
                // Saved right after the append, so the new device is persisted even if one of the
                // view updates below throws.
                store.saveDevices();
                DeviceListAdapter deviceListAdapter = this.fragment.savedRecycleAdapter;

                if (deviceListAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("savedRecycleAdapter");
                    throw null;
                }
                // The adapter gets its own Device built from the same name and address as the
                // stored one.
                deviceListAdapter.add(new Device(newName, this.device.address));
                // The saved section, hidden while no device is saved, shows the new one.
                this.fragment.savedTextView.setVisibility(View.VISIBLE);
                this.fragment.savedListRecycle.setVisibility(View.VISIBLE);
                DeviceListAdapter deviceListAdapter2 = this.fragment.foundRecycleAdapter;
                if (deviceListAdapter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("foundRecycleAdapter");
                    throw null;
                }
                // Removes the original found Device object, not a renamed copy.
                deviceListAdapter2.remove(this.device);
                DeviceListAdapter adapter = this.fragment.foundRecycleAdapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("foundRecycleAdapter");
                    throw null;
                }
                // Once the last found device is saved, the found header and list are hidden. For
                // example, with one found device, saving it leaves a count of 0 and both views
                // become GONE.
                if (adapter.getItemCount() == 0) {
                    View view = this.fragment.foundTextView;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("foundTextView");
                        throw null;
                    }
                    view.setVisibility(View.GONE);
                    View view2 = this.fragment.foundListRecycle;
                    if (view2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("foundListRecycle");
                        throw null;
                    }
                    view2.setVisibility(View.GONE);
                }
                return;
            }

            default: {

                Intrinsics.checkNotNullParameter(newName, "name");

                int i = ConnectFragment.initialConnectionState;
                DeviceStore store = this.fragment.getDeviceStore();
                String deviceAddress = this.device.address;
                store.getClass();
                Intrinsics.checkNotNullParameter(deviceAddress, "address");
                ArrayList devices = store.devices;
                Iterator iter = devices.iterator();
                int index2 = 0;
                int index = 0;

                // Position of the stored device with this address, or -1.
                while (true) {
                    if (!iter.hasNext()) {
                        index = -1;
                        break;
                    }
                    if (Intrinsics.areEqual(((Device) iter.next()).address, deviceAddress)) {
                        break;
                    }
                    index++;
                }

                // Only the first store entry with this address is replaced, and the store is saved
                // only when one was found. For example, for [A@addr1, B@addr2] and addr2, the loop
                // stops at index 1 and B becomes newName@addr2.
                if (index != -1) {
                    devices.set(index, new Device(newName, deviceAddress));
                    store.saveDevices();
                }
                DeviceListAdapter deviceListAdapter = this.fragment.savedRecycleAdapter;

                if (deviceListAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("savedRecycleAdapter");
                    throw null;
                }
                String str = this.device.address;
                Intrinsics.checkNotNullParameter(str, "address");

                ArrayList adapterDevices = deviceListAdapter.devices;
                Iterator iterator = adapterDevices.iterator();

                // Position of the listed device with this address, or -1.
                while (true) {
                    if (!iterator.hasNext()) {
                        index2 = -1;
                        break;
                    }
                    if (Intrinsics.areEqual(((Device) iterator.next()).address, str)) {
                        break;
                    }
                    index2++;
                }
                // The saved list is updated whatever the store search found, again at its first
                // address match. Only that one row is redrawn.
                if (index2 != -1) {
                    adapterDevices.set(index2, new Device(newName, str));
                    deviceListAdapter.notifyItemRangeChanged(index2, 1, null);
                }
                return;
            }
        }
    }
}
