/*
 * Handles taps on saved devices. A tap connects when Bluetooth is on and otherwise asks the system
 * to enable it. A long press asks for confirmation before deleting, and renaming is delegated to
 * one RenameDeviceHandler built with the fragment.
 */
package app.connect;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;

import callbacks.StringCallback;
import androidx.appcompat.app.AlertDialog;
import app.ui.listeners.NoOpClickListener;
import app.lists.DeviceActionListener;
import app.presets.Device;
import kotlin.jvm.internal.Intrinsics;
import ru.ralrarex.laserkids.ui.fragments.ConnectFragment;

/**
 * Действия над сохранёнными устройствами
 */
public final class DeviceActions implements DeviceActionListener {

    public final ConnectFragment fragment;
    public final RenameDeviceHandler renameHandler;

    public DeviceActions(ConnectFragment fragment) {
        this.fragment = fragment;
        // Created once, so renameTarget returns the same handler on every call.
        renameHandler = new RenameDeviceHandler(fragment);
    }

    /**
     * подключение к устройству; если bluetooth выключен, запрашиваем его включение.
     * @param device устройство
     */
    @Override
    public final void onDeviceClick(Device device) {

        DeviceAction action = new DeviceAction(fragment, device, 0);

        BluetoothAdapter bluetoothAdapter = fragment.bluetoothAdapter;
        // Throws a NullPointerException when the fragment's adapter field is null.
        Intrinsics.checkNotNull(bluetoothAdapter);
        if (bluetoothAdapter.isEnabled()) {
            action.invoke();
            return;
        }
        // With Bluetooth off, the connect action built above is not run here and is not passed to
        // the enable request.
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);

        fragment.launchIntent(intent);
    }

    @Override
    public final StringCallback renameTarget() {
        return renameHandler;
    }

    /**
     * удаляем сохранненый девайс
     * @param device устройство
     */
    @Override
    public final void onDeviceLongClick(Device device) {
        DeviceAction action = new DeviceAction(fragment, device, 1);
        Context context = fragment._context;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_context");
            throw null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Удалить устройство?");
        builder.setMessage("Если оно вам больше не нужно вы можете удалить его из списка");

        builder.setCancelable(true);

        // Nothing is deleted until the positive button's listener, which receives the kind-1
        // removal action, is triggered. The dialog is cancelable, so dismissing it keeps the
        // device.
        builder.setPositiveButton("Да", new ConfirmDialogListener(0, action));
        builder.setNegativeButton("Нет", new NoOpClickListener(1));


        builder.create().show();
    }
}
