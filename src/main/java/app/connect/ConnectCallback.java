/*
 * Zero-argument callback bound to a ConnectFragment whose mode decides what runs. Mode 1 waits on
 * the fragment's BluetoothAdapterManager and then clears the found-device list through a new mode
 * 0 callback, while every other mode clears that list at once. invoke always routes through
 * dispatch and returns Unit, so the mode matters only inside dispatch.
 */
package app.connect;


import callbacks.ActionCallback;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import ru.ralrarex.laserkids.ui.fragments.ConnectFragment;

public final class ConnectCallback extends Lambda<Object> implements ActionCallback {
    public final ConnectFragment fragment;
    public final int mode;

    public ConnectCallback(ConnectFragment fragment, int mode) {
        // Arity 0 matches the argument-free invoke.
        super(0);
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {

        Unit unit = Unit.INSTANCE;

        switch (this.mode) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            default:
                dispatch();
                return unit;
        }
    }


    public final void dispatch() {

        ConnectFragment param = this.fragment;

        switch (this.mode) {

            case 0:
                ConnectFragment.clearFoundDevices(param);
                return;

            case 1: {
                // Throws if btAdapterManager has not been assigned yet, so mode 1 must run after
                // the fragment has set it up.
                BluetoothAdapterManager adapterManager = param.btAdapterManager;
                if (adapterManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btAdapterManager");
                    throw null;
                }
                // Clearing is deferred here: a mode 0 callback is handed to whenReadyToScan
                // instead of clearing directly.
                adapterManager.whenReadyToScan(
                        new ConnectCallback(param, 0)
                );
                return;
            }

            case 2:
                ConnectFragment.clearFoundDevices(param);
                return;

            case 3:
                ConnectFragment.clearFoundDevices(param);
                return;

            case 4:
                ConnectFragment.clearFoundDevices(param);
                return;

            // Also reached by mode 5, which PermissionResultCallback creates.
            default:
                ConnectFragment.clearFoundDevices(param);
                return;
        }
    }
}
