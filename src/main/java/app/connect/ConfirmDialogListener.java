/*
 * Dialog button handler that runs one stored ActionCallback whenever the dialog is clicked,
 * whichever button was pressed, since which is never read.
 */
package app.connect;

import android.content.DialogInterface;

import callbacks.ActionCallback;
import kotlin.jvm.internal.Intrinsics;

import ru.ralrarex.laserkids.ui.fragments.ConnectFragment;
import ru.ralrarex.laserkids.ui.fragments.PresetsFragment;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {

    /**
     * The action run on click; it must be non-null, or onClick fails in the null check before
     * invoking anything.
     */
    public final ActionCallback callback;
    /**
     * Selects a branch, but every branch invokes the same callback and differs only in the name
     * reported by the null check, so values other than 0 and 1 behave the same way.
     */
    public final int kind;


    public ConfirmDialogListener(int kind, ActionCallback callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        switch (this.kind) {
            case 0:
                ActionCallback saveCallback = this.callback;
                int i = ConnectFragment.initialConnectionState;
                Intrinsics.checkNotNullParameter(saveCallback, "$saveCb");
                saveCallback.invoke();
                return;
            case 1:
                ActionCallback acceptCallback = this.callback;
                int i2 = PresetsFragment.DEFAULT_SELECTION;
                Intrinsics.checkNotNullParameter(acceptCallback, "$acceptCb");
                acceptCallback.invoke();
                return;
            default:
                ActionCallback positiveCallback = this.callback;
                Intrinsics.checkNotNullParameter(positiveCallback, "$positiveCb");
                positiveCallback.invoke();
                return;
        }
    }
}
