/*
 * Handles taps on entries in a ConnectFragment's found-devices list: a tap connects to the device,
 * and a long press opens a dialog for saving it under a name.
 */
package app.connect;

import callbacks.StringCallback;
import app.lists.DeviceActionListener;
import app.presets.Device;

import ru.ralrarex.laserkids.ui.fragments.ConnectFragment;

public final class FoundDeviceActionListener implements DeviceActionListener {
    public final ConnectFragment fragment;

    public FoundDeviceActionListener(ConnectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDeviceClick(Device device) {
        // A click on a found device connects to it.
        ConnectFragment.connectToDevice(this.fragment, device);
    }

    @Override
    public void onDeviceLongClick(Device device) {
        ConnectFragment fragment = this.fragment;
        // Mode 0 makes the dialog's result add the device to the saved list and drop it from the
        // found list.
        DeviceSaveCallback saveCallback =
                new DeviceSaveCallback(fragment, device, 0);

        String title = "Сохранить устройство";
        String hint = "Введите имя для сохраняемого устройства";

        // The dialog starts from the device's current name.
        ConnectFragment.showRenameDialog(fragment, device.name, title, hint, saveCallback);
    }

    @Override
    public StringCallback renameTarget() {
        return null;
    }
}
