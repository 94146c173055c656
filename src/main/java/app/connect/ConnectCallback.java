package app.connect;

import androidx.appcompat.widget.i4;

import callbacks.ActionCallback;
import lang.EmptyResult;
import util.LambdaBase;
import util.Utils;

import ru.ralrarex.laserkids.ui.fragments.ConnectFragment;

public final class ConnectCallback extends LambdaBase implements ActionCallback {
    public final ConnectFragment fragment;
    public final int mode;

    public ConnectCallback(ConnectFragment fragment, int mode) {
        super(0);
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {

        EmptyResult unit = EmptyResult.INSTANCE;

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
                // Modes 0 and 2 or more all clear the found-device list.
                ConnectFragment.clearFoundDevices(param);
                return;

            case 1: {
                i4 adapterManager = param.btAdapterManager;
                if (adapterManager == null) {
                    Utils.fail("btAdapterManager");
                    throw null;
                }
                // Mode 1 hands the adapter manager a mode 0 callback, so the found list is cleared
                // when it completes.
                adapterManager.b(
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

            default:
                ConnectFragment.clearFoundDevices(param);
                return;
        }
    }
}
