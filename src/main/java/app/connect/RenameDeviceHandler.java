/*
 * Opens the fragment's rename dialog for the device passed in, giving it the device's current
 * name, and hands the result to a kind-1 DeviceSaveCallback bound to that device.
 */
package app.connect;

import callbacks.StringCallback;
import app.presets.Device;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import ru.ralrarex.laserkids.ui.fragments.ConnectFragment;

public final class RenameDeviceHandler implements StringCallback {
    public final ConnectFragment fragment;

    public RenameDeviceHandler(ConnectFragment connectFragment) {
        this.fragment = connectFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a non-null Device; any other type fails this cast.
        Device device = (Device) obj;
        Intrinsics.checkNotNullParameter(device, "device");
        ConnectFragment fragment = this.fragment;
        ConnectFragment.showRenameDialog(fragment, device.name, "Переименовать устройство", "Введите новое имя для устройства", new DeviceSaveCallback(fragment, device, 1));
        return Unit.INSTANCE;
    }
}
