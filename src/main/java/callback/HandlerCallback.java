package callback;

import android.os.Handler;
import android.os.Message;

import ui.FragmentStore;

/**
 * Stand-in for the main-thread callback of a snackbar-style manager (ui.FragmentStore, type 8):
 * a timeout message (what 0) for the current record drops that record, under the manager's lock.
 */
public final class HandlerCallback implements Handler.Callback {
    public final FragmentStore manager;

    public HandlerCallback(FragmentStore manager) {
        this.manager = manager;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what != 0) {
            // Returning false lets the Handler pass other messages on to its own handleMessage.
            return false;
        }
        synchronized (manager.store) {
            // The comparison is by reference, so a timeout posted for a record that has since been
            // replaced leaves the new record in place.
            if (manager.items == message.obj) {
                manager.items = null;
            }
        }
        return true;
    }
}
