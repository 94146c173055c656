package app.connect;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import callbacks.StringCallback;
import dialog.DialogController;
import app.presets.Device;
import util.Utils;

import java.util.Iterator;

import ru.ralrarex.laserkids.ui.fragments.ConnectFragment;
import ru.ralrarex.laserkids.ui.fragments.PresetsFragment;

public final class DeviceNameClickListener implements View.OnClickListener {

    public final DialogController dialog;
    public final EditText editText;
    public final Fragment fragment;
    public final StringCallback saveCallback;
    public final int kind;

    public DeviceNameClickListener(EditText editText, Fragment fragment, StringCallback saveCallback, DialogController dialog, int kind) {
        this.kind = kind;
        this.editText = editText;
        this.fragment = fragment;
        this.saveCallback = saveCallback;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {

        // Kind 0 names a device from the connect screen; any other kind names a preset.
        switch (this.kind) {

            case 0: {

                EditText editText = this.editText;
                int i = ConnectFragment.initialConnectionState;
                Utils.checkParam(editText, "$editText");
                ConnectFragment connectFragment = (ConnectFragment) this.fragment;
                Utils.checkParam(connectFragment, "this$0");
                StringCallback saveCallback = this.saveCallback;
                Utils.checkParam(saveCallback, "$saveCb");
                DialogController dialog = this.dialog;
                Utils.checkParam(dialog, "$dialog");
                String value = editText.getText().toString();

                // The name is new when no saved device already uses it.
                boolean isNew = true;
                Iterator iterator = connectFragment.getBluetoothService().devices.iterator();
                while (iterator.hasNext()) {
                    if (Utils.equalsSafe(((Device) iterator.next()).deviceName, value)) {
                        isNew = false;
                        break;
                    }
                }

                Context context;
                String message;
                // Length is checked before uniqueness, so a short duplicate name reports the
                // length message.
                if (value.length() < 4) {
                    context = connectFragment._context;
                    if (context == null) {
                        Utils.fail("_context");
                        throw null;
                    }
                    message = "Длина имени должна быть больше 3 символов";
                } else if (isNew) {
                    // The dialog closes only after the callback returns; an exception in the
                    // callback leaves it open.
                    saveCallback.invoke(value);
                    dialog.dismiss();
                    return;
                } else {
                    context = connectFragment._context;
                    if (context == null) {
                        Utils.fail("_context");
                        throw null;
                    }
                    message = "Устройство с таким именем уж существует";
                }
                Utils.showToast(context, message);
                return;
            }

            default: {

                PresetsFragment presets = (PresetsFragment) this.fragment;
                int value1 = PresetsFragment.DEFAULT_SELECTION;
                EditText editText = this.editText;
                Utils.checkParam(editText, "$editText");
                Utils.checkParam(presets, "this$0");
                StringCallback saveCallback1 = this.saveCallback;
                Utils.checkParam(saveCallback1, "$saveCb");
                DialogController dialog1 = this.dialog;
                Utils.checkParam(dialog1, "$dialog");
                String name = editText.getText().toString();
                // The zero-length check is covered by the length of at least 4, e.g. "abc" is
                // rejected and "abcd" saved.
                if (name.length() != 0 && name.length() >= 4) {
                    saveCallback1.invoke(name);
                    dialog1.dismiss();
                    return;
                }

                // On a rejected name the dialog stays open and only a toast is shown.
                Context context1 = presets._context;
                if (context1 != null) {
                    Utils.showToast(context1, "Длина названия должна быть больше 3 символов");
                } else {
                    Utils.fail("_context");
                    throw null;
                }
                return;
            }
        }
    }
}
