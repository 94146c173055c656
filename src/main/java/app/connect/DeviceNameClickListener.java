/*
 * Click handler for a name dialog's confirm button. It validates the text in editText and, if the
 * text passes, hands it to saveCallback and dismisses the dialog. If it fails, it shows a toast
 * and leaves the dialog open for another try. Kind 0 serves a ConnectFragment and also rejects a
 * name already used by a saved device, while any other kind serves a PresetsFragment and checks
 * only the length. The fragment must match the kind, or the cast in onClick throws
 * ClassCastException.
 */
package app.connect;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import callbacks.StringCallback;
import androidx.appcompat.app.AlertDialog;
import app.presets.Device;
import app.util.ToastUtils;

import java.util.Iterator;

import ru.ralrarex.laserkids.ui.fragments.ConnectFragment;
import ru.ralrarex.laserkids.ui.fragments.PresetsFragment;

public final class DeviceNameClickListener implements View.OnClickListener {

    /**
     * Dismissed only after a successful save, never when a name is rejected.
     */
    public final AlertDialog dialog;
    public final EditText editText;
    public final Fragment fragment;
    public final StringCallback saveCallback;
    /**
     * 0 applies the device-name rules against a ConnectFragment; any other value applies the
     * preset rules against a PresetsFragment.
     */
    public final int kind;

    public DeviceNameClickListener(EditText editText, Fragment fragment, StringCallback saveCallback, AlertDialog dialog, int kind) {
        this.kind = kind;
        this.editText = editText;
        this.fragment = fragment;
        this.saveCallback = saveCallback;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {

        switch (this.kind) {

            case 0: {

                EditText editText = this.editText;
                int i = ConnectFragment.initialConnectionState;
                Intrinsics.checkNotNullParameter(editText, "$editText");
                ConnectFragment connectFragment = (ConnectFragment) this.fragment;
                Intrinsics.checkNotNullParameter(connectFragment, "this$0");
                StringCallback saveCallback = this.saveCallback;
                Intrinsics.checkNotNullParameter(saveCallback, "$saveCb");
                AlertDialog dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                String value = editText.getText().toString();

                // The name is new when no saved device already uses it.
                boolean isNew = true;
                // The comparison is exact and case-sensitive, so with a saved "Lamp" the name
                // "lamp" still counts as new.
                Iterator iterator = connectFragment.getDeviceStore().devices.iterator();
                while (iterator.hasNext()) {
                    if (Intrinsics.areEqual(((Device) iterator.next()).name, value)) {
                        isNew = false;
                        break;
                    }
                }

                Context context;
                String message;
                // Length is checked before uniqueness, so a short name that is also taken reports
                // the length message. For example, "abc" (3 chars) is rejected and "abcd" (4)
                // passes.
                if (value.length() < 4) {
                    context = connectFragment._context;
                    if (context == null) {
                        // Throws if the fragment's _context is unset, so a rejected name needs the
                        // fragment to have assigned it.
                        Intrinsics.throwUninitializedPropertyAccessException("_context");
                        throw null;
                    }
                    message = "Длина имени должна быть больше 3 символов";
                } else if (isNew) {
                    // Only this branch saves; both rejection branches fall through to the shared
                    // toast below.
                    saveCallback.invoke(value);
                    dialog.dismiss();
                    return;
                } else {
                    context = connectFragment._context;
                    if (context == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("_context");
                        throw null;
                    }
                    message = "Устройство с таким именем уж существует";
                }
                ToastUtils.showToast(context, message);
                return;
            }

            default: {

                PresetsFragment presets = (PresetsFragment) this.fragment;
                int value1 = PresetsFragment.DEFAULT_SELECTION;
                EditText editText = this.editText;
                Intrinsics.checkNotNullParameter(editText, "$editText");
                Intrinsics.checkNotNullParameter(presets, "this$0");
                StringCallback saveCallback1 = this.saveCallback;
                Intrinsics.checkNotNullParameter(saveCallback1, "$saveCb");
                AlertDialog dialog1 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog1, "$dialog");
                String name = editText.getText().toString();
                // An empty name also has a length below 4, so the net rule is at least 4
                // characters. For example, "Mode" is saved while "Red" shows the toast.
                if (name.length() != 0 && name.length() >= 4) {
                    saveCallback1.invoke(name);
                    dialog1.dismiss();
                    return;
                }

                Context context1 = presets._context;
                if (context1 != null) {
                    ToastUtils.showToast(context1, "Длина названия должна быть больше 3 символов");
                } else {
                    // Throws if the presets fragment has no _context when a short name is entered.
                    Intrinsics.throwUninitializedPropertyAccessException("_context");
                    throw null;
                }
                return;
            }
        }
    }
}
