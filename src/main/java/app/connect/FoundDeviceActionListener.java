package app.connect;

import callbacks.StringCallback;
import devices.DeviceActionListener;
import app.presets.Device;

import ru.ralrarex.laserkids.ui.fragments.ConnectFragment;

public final class FoundDeviceActionListener implements DeviceActionListener {
    public final ConnectFragment fragment;

    public FoundDeviceActionListener(ConnectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void removeDevice(Device device) {
        // Despite the method name, this hands the device to ConnectFragment.connectToDevice.
        ConnectFragment.connectToDevice(this.fragment, device);
    }

    @Override
    public void showRenameDialog(Device device) {
        ConnectFragment fragment = this.fragment;
        // Mode 0 adds the device to the saved list under the entered name.
        DeviceSaveCallback saveCallback =
                new DeviceSaveCallback(fragment, device, 0);

        String title = "Сохранить устройство";
        String hint = "Введите имя для сохраняемого устройства";

        ConnectFragment.showNameDialog(fragment, device.deviceName, title, hint, saveCallback);
    }

    @Override
    public StringCallback getSaveCallback() {
        // Always returns null; callers must not rely on a save callback from this listener.
        return null;
    }
}
